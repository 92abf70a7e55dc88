package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getDealerConnection reply: one page of the farmer's dealer connections.
 */
public class GetDealerConnectionResp {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false; the caller calls size() on it.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    /**
     * One dealer connection. All values are text.
     */
    public static class Message {

        /**
         * Connection id, sent with the call log.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("dealer_id")
        @Expose
        private String dealer_id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("distance")
        @Expose
        private String distance;
        /**
         * A URL or the literal "No Image Selected".
         */
        @SerializedName("profilepic")
        @Expose
        private String profilepic;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
