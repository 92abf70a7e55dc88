package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getfriends: the user's friends. error is boxed, so it stays null when the key is absent,
 * and unboxing that null throws.
 */
public class FrienListResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so a reply without the key reads as no friends; the caller calls
     * size() on it without a null check.
     */
    @SerializedName("friend")
    @Expose
    private List<Friend> friend = new ArrayList<>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Friend> getFriend() {
        return friend;
    }

    public void setFriend(List<Friend> friend) {
        this.friend = friend;
    }

    /**
     * One friend row: id is passed on as the "id" extra of the profile screen, photo is an image
     * URL or "".
     */
    public static class Friend {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
