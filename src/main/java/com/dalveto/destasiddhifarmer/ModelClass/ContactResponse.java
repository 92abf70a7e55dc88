package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the contact-check reply. Nothing reads its members, so it maps no keys.
 */
public class ContactResponse {
}
