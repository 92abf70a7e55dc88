package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the comment list of a post.
 */
public class FetchCommentResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so an absent key gives no comments. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("output")
    @Expose
    private List<FetchComment> output = new ArrayList<FetchComment>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<FetchComment> getOutput() {
        return output;
    }

    public void setOutput(List<FetchComment> output) {
        this.output = output;
    }

}
