package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Reply type of the otherprofile call in DestaSiddhiAPI. Nothing in the app makes that call or
 * reads its reply, so no member is mapped.
 */
public class OtherProfiletResponse {
}
