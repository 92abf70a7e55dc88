package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Reply type of the getinquiry call in DestaSiddhiAPI. Nothing in the app makes that call or
 * reads its reply, so no member is mapped.
 */
public class MyDiscountResponse {
}
