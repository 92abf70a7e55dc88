package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the notification list reply.
 */
public class NotificationResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list: its size() is read without a null check.
     */
    @SerializedName("notification")
    @Expose
    private List<Notification> notification = new ArrayList<Notification>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Notification> getNotification() {
        return notification;
    }

    public void setNotification(List<Notification> notification) {
        this.notification = notification;
    }

    /**
     * One notification row.
     */
    public static class Notification {

        /**
         * Picture URL of the user the notification is about; "" shows the placeholder.
         */
        @SerializedName("profilepic")
        @Expose
        private String profilepic;
        @SerializedName("time")
        @Expose
        private String time;

        /**
         * Kind of notification: postlike, postdislike, commentlike, commentdislike, replylike,
         * replydislike, comment, friend, friendaccept or reply.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("text")
        @Expose
        private String text;

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
