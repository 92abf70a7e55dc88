package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the wall_post, uploads and updatepost replies.
 */
public class PostImageResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Toasted when the post is refused.
     */
    @SerializedName("output")
    @Expose
    private String output;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
