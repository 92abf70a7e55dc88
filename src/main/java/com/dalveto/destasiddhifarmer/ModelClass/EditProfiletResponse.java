package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the user-details reply on this declaration. Nothing calls it, so it maps no
 * keys.
 */
public class EditProfiletResponse {
}
