/*
 * Holds one decoded getuserdetails reply as mutable fields that Gson fills by key. Top-level text
 * fields carry the profile, location and point totals, while four nested types break out the level
 * badge, post counts, farm photo list and friend list wrapper. Every nested class is static so
 * Gson can create it without an outer instance, and every value except error stays as text. Keys
 * absent from the reply leave their fields null, including whole nested objects.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getuserdetails reply: the user's own profile, post counts, farm photos and
 * friends.
 */
public class GetuserdetailsResp {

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
    /**
     * Opaque text; nothing here splits or parses it.
     */
    @SerializedName("homelocation")
    @Expose
    private String homelocation;
    /**
     * Must be present when error is false.
     */
    @SerializedName("mypost")
    @Expose
    private Mypost mypost;
    /**
     * Must be present when error is false; may be empty.
     */
    @SerializedName("farm_photo")
    @Expose
    private List<FarmPhoto> farmPhoto = null;
    /**
     * Must be present when error is false; its friend list may be null.
     */
    @SerializedName("friends")
    @Expose
    private Friends friends;
    /**
     * Holds whatever text the server sent; no placeholder check is made here.
     */
    @SerializedName("profilepic")
    @Expose
    private String profilepic;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Text in whatever format the server uses; turning it into a date needs that format, and no
     * conversion happens here.
     */
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("pancard")
    @Expose
    private String pancard;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Point totals are text, shown as sent.
     */
    @SerializedName("total_earned")
    @Expose
    private String totalEarned;
    /**
     * The totals are separate strings, so a balance needs both parsed first: "120" earned and "45"
     * redeemed give 75.
     */
    @SerializedName("total_redeemed")
    @Expose
    private String totalRedeemed;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("crop")
    @Expose
    private String crop;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns null when the level key is absent, so getLevel().getCurrentLevel() then throws
     * NullPointerException.
     */
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getHomelocation() {
        return homelocation;
    }

    public void setHomelocation(String homelocation) {
        this.homelocation = homelocation;
    }

    /**
     * Same for mypost: chaining getMypost().getLikes() throws if the object was absent.
     */
    public Mypost getMypost() {
        return mypost;
    }

    public void setMypost(Mypost mypost) {
        this.mypost = mypost;
    }

    /**
     * Returns the stored list itself, not a copy; an empty JSON array gives an empty list, while a
     * missing key gives null.
     */
    public List<FarmPhoto> getFarmPhoto() {
        return farmPhoto;
    }

    public void setFarmPhoto(List<FarmPhoto> farmPhoto) {
        this.farmPhoto = farmPhoto;
    }

    /**
     * Two levels deep: the list lives under getFriends().getFriend(), so both the wrapper and the
     * list need a null check.
     */
    public Friends getFriends() {
        return friends;
    }

    public void setFriends(Friends friends) {
        this.friends = friends;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPancard() {
        return pancard;
    }

    public void setPancard(String pancard) {
        this.pancard = pancard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotalEarned() {
        return totalEarned;
    }

    public void setTotalEarned(String totalEarned) {
        this.totalEarned = totalEarned;
    }

    public String getTotalRedeemed() {
        return totalRedeemed;
    }

    public void setTotalRedeemed(String totalRedeemed) {
        this.totalRedeemed = totalRedeemed;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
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
         * Returns the raw text; equals is case-sensitive, so "Gold" would not match "gold".
         */
        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }
    }

    /**
     * Counts of the user's wall activity, all as text.
     */
    public static class Mypost {

        /**
         * Counts stay text, so "10" sorts before "9" in a text comparison; parse before comparing
         * sizes.
         */
        @SerializedName("all_post")
        @Expose
        private String allPost;
        @SerializedName("likes")
        @Expose
        private String likes;
        @SerializedName("shares")
        @Expose
        private String shares;
        @SerializedName("comments")
        @Expose
        private String comments;

        public String getAllPost() {
            return allPost;
        }

        public void setAllPost(String allPost) {
            this.allPost = allPost;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * One farm photo.
     */
    public static class FarmPhoto {

        /**
         * Unlike FarmPhotoResponse.Image, this type carries only the image text and no
         * farm_photo_id, so it cannot identify a photo on its own.
         */
        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Wrapper of the friend list.
     */
    public static class Friends {

        /**
         * A missing key or JSON null leaves this null, which differs from an empty array, which
         * gives an empty list.
         */
        @SerializedName("friend")
        @Expose
        private List<Friend> friend = null;

        public List<Friend> getFriend() {
            return friend;
        }

        /**
         * Replaces the list reference; the wrapper keeps no copy.
         */
        public void setFriend(List<Friend> friend) {
            this.friend = friend;
        }
    }

    /**
     * One friend in the user's network.
     */
    public static class Friend {

        /**
         * Sent as the String extra id.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Text as sent; null if the key is absent.
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * A URL, or empty for none.
         */
        @SerializedName("photo")
        @Expose
        private String photo;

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

        /**
         * Returns the text as sent; an empty string is not null, so both an isEmpty and a null
         * check are needed before treating it as a URL.
         */
        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
