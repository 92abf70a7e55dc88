/*
 * Gson maps a reply that lists request rows under "data". Each Datum carries the other person's
 * id, name, mobile and picture, plus the request's status and which side of it this user is on.
 * Gson builds the object through its default constructor, so the empty list is in place first and
 * is replaced only when "data" is present. An explicit JSON null for "data" would still set the
 * list to null.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the getRequestDetails reply: friend requests in both directions.
 */
public class RequestDetailsResp {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list: its size() is read without a null check.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<Datum>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the live list, so changes made through it change this response.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One request row.
     */
    public static class Datum {

        /**
         * Every field of the row is a String, so an id sent as a JSON number is stored as its
         * text.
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
         * "accepted", "pending", "rejected" or "sent".
         */
        @SerializedName("status")
        @Expose
        private String status;

        /**
         * "receiver" or "sender": which side of the request this user is on.
         */
        @SerializedName("user_type")
        @Expose
        private String user_type;
        /**
         * Mapped apart from user_type. Gson applies no check to either value, so text outside the
         * values listed for status and user_type is stored just as sent.
         */
        @SerializedName("type")
        @Expose
        private String type;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * The accessor keeps the underscore of the field name; Gson reads the field itself, so the
         * accessor name plays no part in the mapping.
         */
        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
