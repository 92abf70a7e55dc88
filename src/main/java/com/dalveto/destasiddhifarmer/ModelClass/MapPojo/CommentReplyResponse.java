/*
 * Gson fills this from a JSON reply, mapping the keys output, error and comment_count onto three
 * fields that are read back through plain getters and setters.
 */
package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentReplyResponse {

    @SerializedName("output")
    @Expose
    private String output;
    /**
     * Boxed Boolean stays null when the key is absent, so unboxing it needs a null check first.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Kept as a String, so a JSON number such as 5 arrives as "5".
     */
    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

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
