/*
 * Gson model for the likes, dislikes and removed values of a post, all kept as strings. Beside the
 * plain setters, each value has a with method that sets it and returns the same object, so calls
 * can be chained.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeCount {

    /**
     * Counts arrive as strings, so 7 likes is read as "7".
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("dislikes")
    @Expose
    private String dislikes;
    @SerializedName("removed")
    @Expose
    private String removed;

    /**
     * 
     * @return
     *     The likes
     */
    public String getLikes() {
        return likes;
    }

    /**
     * 
     * @param likes
     *     The likes
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * Returns this object, not a new one, so new LikeCount().withLikes("3").withDislikes("1")
     * fills both fields of one instance.
     */
    public LikeCount withLikes(String likes) {
        this.likes = likes;
        return this;
    }

    /**
     * 
     * @return
     *     The dislikes
     */
    public String getDislikes() {
        return dislikes;
    }

    /**
     * 
     * @param dislikes
     *     The dislikes
     */
    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public LikeCount withDislikes(String dislikes) {
        this.dislikes = dislikes;
        return this;
    }

    /**
     *
     * @return
     *     The removed
     */
    public String getRemoved() {
        return removed;
    }

    /**
     *
     * @param removed
     *     The removed
     */
    public void setRemoved(String removed) {
        this.removed = removed;
    }

    /**
     * Like the other with methods, it changes this instance and returns it.
     */
    public LikeCount withRemoved(String removed) {
        this.removed = removed;
        return this;
    }
}
