package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to searchfor. text is shown to the user in a dialog whatever the error flag says. error is
 * boxed, so it stays null when the key is absent, and unboxing that null throws.
 */
public class SearchForResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("text")
    @Expose
    private String text;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
