package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the getNotificationDetails reply: the screen and value code a notification opens.
 */
public class FCMResp {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("message")
    @Expose
    private Message message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Where the notification leads: the activity name and its value code.
     */
    public static class Message {

        @SerializedName("activity")
        @Expose
        private String activity;
        @SerializedName("value_code")
        @Expose
        private String valueCode;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getValueCode() {
            return valueCode;
        }

        public void setValueCode(String valueCode) {
            this.valueCode = valueCode;
        }
    }
}
