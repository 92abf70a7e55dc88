package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the home-location reply. Nothing reads its members, so it maps no keys.
 */
public class ChangeLocationeResponse {
}
