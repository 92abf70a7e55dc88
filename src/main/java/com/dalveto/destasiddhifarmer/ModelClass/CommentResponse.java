/*
 * Gson model for a comment reply with an error flag, an output string and comment_count. Each
 * field is read from the JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("output")
    @Expose
    private String output;
    /**
     * Kept as a String, so a numeric count arrives as text (12 becomes "12") and callers convert
     * it themselves.
     */
    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    /**
     * 
     * @return
     *     The commentCount
     */
    public String getCommentCount() {
        return commentCount;
    }

    /**
     * 
     * @param commentCount
     *     The comment_count
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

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
     *     The output
     */
    public String getOutput() {
        return output;
    }

    /**
     * 
     * @param output
     *     The output
     */
    public void setOutput(String output) {
        this.output = output;
    }

}
