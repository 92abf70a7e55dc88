package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Reply type of the updateuserdetails call in DestaSiddhiAPI. Nothing in the app makes that call or
 * reads its reply, so no member is mapped.
 */
public class UpdateEditProfileResponse {
}
