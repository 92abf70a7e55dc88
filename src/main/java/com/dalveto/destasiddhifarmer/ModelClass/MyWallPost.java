package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one wall post in the postDisplay and searchWall replies. The page is also
 * written back with gson.toJson into the session cache.
 */
public class MyWallPost {

    @SerializedName("post_id")
    @Expose
    private String postId;

    /**
     * Id of the user who posted; opens that user's profile.
     */
    @SerializedName("posterid")
    @Expose
    private String posterid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Poster's picture URL; "" means none.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * "Farmer" or "Seller" (any case).
     */
    @SerializedName("creator")
    @Expose
    private String creator;

    /**
     * The poster's level; read for farmer posts that have a photo.
     */
    @SerializedName("level")
    @Expose
    private Level level;

    /**
     * "own" or "friend"; read in click handlers without a null check.
     */
    @SerializedName("ownpost")
    @Expose
    private String ownpost;

    /**
     * Like and dislike counts; the screen updates them in place after a reaction.
     */
    @SerializedName("likecount")
    @Expose
    private LikeCount likecount;
    @SerializedName("commentcount")
    @Expose
    private Integer commentcount;
    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Text, as it goes straight to TextView.setText (an Integer would be taken for a
     * resource id).
     */
    @SerializedName("sharecount")
    @Expose
    private String sharecount;

    /**
     * "image", "video" or "text".
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("media_thumbnail")
    @Expose
    private String mediaThumbnail;

    /**
     * "1" liked, "0" disliked, "" neither.
     */
    @SerializedName("hasliked")
    @Expose
    private String hasliked;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPosterid() {
        return posterid;
    }

    public void setPosterid(String posterid) {
        this.posterid = posterid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getOwnpost() {
        return ownpost;
    }

    public void setOwnpost(String ownpost) {
        this.ownpost = ownpost;
    }

    public LikeCount getLikecount() {
        return likecount;
    }

    public void setLikecount(LikeCount likecount) {
        this.likecount = likecount;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(Integer commentcount) {
        this.commentcount = commentcount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSharecount() {
        return sharecount;
    }

    public void setSharecount(String sharecount) {
        this.sharecount = sharecount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMediaThumbnail() {
        return mediaThumbnail;
    }

    public void setMediaThumbnail(String mediaThumbnail) {
        this.mediaThumbnail = mediaThumbnail;
    }

    public String getHasliked() {
        return hasliked;
    }

    public void setHasliked(String hasliked) {
        this.hasliked = hasliked;
    }

    /**
     * The poster's level.
     */
    public static class Level {

        /**
         * "gold" shows the badge.
         */
        @SerializedName("current_level")
        @Expose
        private String currentLevel;

        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }
    }
}
