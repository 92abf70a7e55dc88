package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

/**
 * Notification reply model. It is only held in a field of the messaging service and no member of it
 * is read.
 */
public class FirebaseNotifyResponse {
}
