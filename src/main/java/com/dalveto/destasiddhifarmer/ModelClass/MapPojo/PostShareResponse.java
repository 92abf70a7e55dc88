package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to postshare. error is boxed, so it stays null when the key is absent, and unboxing that
 * null throws.
 */
public class PostShareResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The position sent with the request, returned unchanged; unboxed into an int by the caller.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    /**
     * The post's new share count, shown as text and stored back into the post.
     */
    @SerializedName("count")
    @Expose
    private String count;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
