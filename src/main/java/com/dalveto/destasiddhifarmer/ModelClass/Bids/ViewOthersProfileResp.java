/*
 * Gson binds the otherprofile JSON onto these classes: the outer object carries the profile text
 * fields, a Level badge, a list of common friends and a list of Wall posts. Fields are filled by
 * reflection through their @SerializedName keys, so renaming a Java field is harmless but changing
 * a key string breaks the binding. Every value is stored as received, mostly as text, and no
 * method checks or converts anything. The list getters return the stored lists themselves, so a
 * count changed in place on a Wall entry is seen by anything holding this reply.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the otherprofile reply: another user's profile, common friends and wall posts.
 */
public class ViewOthersProfileResp {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("level")
    @Expose
    private Level level;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("crop")
    @Expose
    private String crop;
    /**
     * A URL, or empty for none.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * "No" offers a friend request.
     */
    @SerializedName("is_friend")
    @Expose
    private String isFriend;
    /**
     * Null, not empty, when the key is absent, since Gson keeps the field's initial null.
     */
    @SerializedName("common_friends")
    @Expose
    private List<Friend> commonFriends = null;
    /**
     * Entries keep the order of the JSON array; nothing here sorts them by post_date.
     */
    @SerializedName("wall")
    @Expose
    private List<Wall> wall = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns null when level is absent, so calling getCurrentLevel() through it throws in that
     * case.
     */
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    /**
     * Returns the text as sent; an empty string and an absent key, which gives null, are different
     * values here.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public List<Friend> getCommonFriends() {
        return commonFriends;
    }

    public void setCommonFriends(List<Friend> commonFriends) {
        this.commonFriends = commonFriends;
    }

    public List<Wall> getWall() {
        return wall;
    }

    public void setWall(List<Wall> wall) {
        this.wall = wall;
    }

    /**
     * The user's level badge.
     */
    public static class Level {

        /**
         * "gold", "orange" or "blue".
         */
        @SerializedName("current_level")
        @Expose
        private String currentLevel;

        /**
         * Returns the text as sent; a value other than the three named is not rejected here.
         */
        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }
    }

    /**
     * One common friend.
     */
    public static class Friend {

        /**
         * Sent as the String extra id.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * A URL, or empty for none.
         */
        @SerializedName("photo")
        @Expose
        private String photo;

        /**
         * Returns text; a caller needing a number must parse it itself.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * One wall post of the user. All values are text; the counts are updated in place after a like,
     * comment or share.
     */
    public static class Wall {

        @SerializedName("post_id")
        @Expose
        private String postId;
        /**
         * Id of the poster, separate from postId; its key has no underscore.
         */
        @SerializedName("posterid")
        @Expose
        private String posterid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("post_date")
        @Expose
        private String postDate;
        @SerializedName("photo")
        @Expose
        private String photo;
        /**
         * "Farmer" or "Seller".
         */
        @SerializedName("creator")
        @Expose
        private String creator;
        /**
         * "own" or "friend". Must be present.
         */
        @SerializedName("ownpost")
        @Expose
        private String ownpost;
        /**
         * A count held as text, not a number.
         */
        @SerializedName("like")
        @Expose
        private String like;
        /**
         * A text flag; its values are not checked here.
         */
        @SerializedName("hasliked")
        @Expose
        private String hasliked;
        /**
         * A count as text, not the comment body, changed in place like like and share.
         */
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("share")
        @Expose
        private String share;
        @SerializedName("post_text")
        @Expose
        private String postText;
        /**
         * Must be present.
         */
        @SerializedName("post_type")
        @Expose
        private String postType;
        /**
         * Media URL. Must be present for a friend's post.
         */
        @SerializedName("post_media")
        @Expose
        private String postMedia;
        /**
         * Null when the key is absent; unlike post_media it carries no presence rule.
         */
        @SerializedName("media_thumbnail")
        @Expose
        private String mediaThumbnail;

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

        public String getPostDate() {
            return postDate;
        }

        public void setPostDate(String postDate) {
            this.postDate = postDate;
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

        public String getOwnpost() {
            return ownpost;
        }

        public void setOwnpost(String ownpost) {
            this.ownpost = ownpost;
        }

        public String getLike() {
            return like;
        }

        /**
         * Only stores the text. An in-place update must write the new count back as a String, for
         * example setLike(String.valueOf(Integer.parseInt(getLike()) + 1)) turns "4" into "5", and
         * Integer.parseInt throws if the stored value is null or not digits.
         */
        public void setLike(String like) {
            this.like = like;
        }

        public String getHasliked() {
            return hasliked;
        }

        public void setHasliked(String hasliked) {
            this.hasliked = hasliked;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getPostText() {
            return postText;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getPostMedia() {
            return postMedia;
        }

        public void setPostMedia(String postMedia) {
            this.postMedia = postMedia;
        }

        public String getMediaThumbnail() {
            return mediaThumbnail;
        }

        /**
         * Like every setter here it only stores the value; no other field or count changes with
         * it.
         */
        public void setMediaThumbnail(String mediaThumbnail) {
            this.mediaThumbnail = mediaThumbnail;
        }
    }
}
