package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the update-address reply. Nothing reads its members, so it maps no keys.
 */
public class EmailResponse {
}
