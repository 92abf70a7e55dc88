package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getFarmerConnection reply: one page of the farmer's farmer connections.
 */
public class GetFarmerConnectionResp {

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
     * One farmer connection. All values are text.
     */
    public static class Message {

        /**
         * Must be non-empty when profilepic is "No Image Selected": its first letter is drawn.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("points")
        @Expose
        private String points;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("product")
        @Expose
        private String product;
        /**
         * A URL or the literal "No Image Selected".
         */
        @SerializedName("profilepic")
        @Expose
        private String profilepic;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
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
