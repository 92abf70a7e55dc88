package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the edit-post reply. Nothing reads its members, so it maps no keys.
 */
public class EditPostResponse {
}
