package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.dalveto.destasiddhifarmer.ModelClass.LikeCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to commentslike and replylike. position echoes the request's position so the caller can
 * find the row to update; data carries the new like and dislike counts of that comment. error is
 * boxed, so it stays null when the key is absent, and unboxing that null throws.
 */
public class CommentsLikeResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The row index sent with the request, returned unchanged. It is unboxed into an int by the
     * caller, so it must be present when error is false.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    /**
     * The comment's counts after the change, as the existing LikeCount object {likes, dislikes}.
     * Null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private LikeCount data;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public LikeCount getData() {
        return data;
    }

    public void setData(LikeCount data) {
        this.data = data;
    }
}
