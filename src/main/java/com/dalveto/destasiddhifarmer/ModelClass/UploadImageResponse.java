/*
 * Holds the reply to an image upload: an error flag plus three strings read from the imageError,
 * imageurl and full keys. Each stays null when the reply omits its key.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadImageResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("imageError")
    @Expose
    private String imageError;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    @SerializedName("full")
    @Expose
    private String full;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getImageError() {
        return imageError;
    }

    public void setImageError(String imageError) {
        this.imageError = imageError;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

}
