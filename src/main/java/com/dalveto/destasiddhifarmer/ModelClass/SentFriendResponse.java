/*
 * Gson maps a reply that lists sent requests under "friendrequest". Each row carries the
 * recipient's id, name, mobile, picture and the request status, all as Strings. Gson's default
 * constructor runs first, so the empty list stays in place when the key is absent. An explicit
 * JSON null would replace it with null.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the sentfriendrequest reply: the friend requests this user has sent.
 */
public class SentFriendResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list: its size() is read without a null check.
     */
    @SerializedName("friendrequest")
    @Expose
    private List<Friendrequest> friendrequest = new ArrayList<Friendrequest>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the live list rather than a copy, so removing a row through it changes this response
     * as well.
     */
    public List<Friendrequest> getFriendrequest() {
        return friendrequest;
    }

    public void setFriendrequest(List<Friendrequest> friendrequest) {
        this.friendrequest = friendrequest;
    }

    /**
     * One sent request.
     */
    public static class Friendrequest {

        /**
         * A String, so an id sent as the JSON number 7 is stored as "7".
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("profilepic")
        @Expose
        private String profilepic;

        /**
         * "accepted" or "pending".
         */
        @SerializedName("status")
        @Expose
        private String status;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        /**
         * Raw text with no check, so a value other than "accepted" or "pending" is stored as sent
         * and left for callers to handle.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
