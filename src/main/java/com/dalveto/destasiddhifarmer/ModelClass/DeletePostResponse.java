/*
 * Gson model for a delete reply with an error flag and an imageError string; the JSON key names
 * match the field names.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletePostResponse {

    /**
     * A boxed Boolean, so it stays null when the key is missing.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("imageError")
    @Expose
    private String imageError;

    /**
     * 
     * @return
     *     The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * 
     * @return
     *     The imageError
     */
    public String getImageError() {
        return imageError;
    }

    /**
     * 
     * @param imageError
     *     The imageError
     */
    public void setImageError(String imageError) {
        this.imageError = imageError;
    }

}
