package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signup reply.
 */
public class SignupResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The registered user. It is stored with gson.toJson under SOCIAL_DATA_FACCEBOOK and
     * read back as a SignupUserRequest, so it carries those keys too.
     */
    @SerializedName("userID")
    @Expose
    private UserID userID;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserID getUserID() {
        return userID;
    }

    public void setUserID(UserID userID) {
        this.userID = userID;
    }

    /**
     * The registered user: the sign-in data plus the id, profile state, reward and own code.
     */
    public static class UserID extends SignupUserRequest {

        /**
         * Becomes the session user id.
         */
        @SerializedName("id")
        @Expose
        private String id;

        /**
         * Stored as the profile state; "update" after a completed signup.
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Signup reward text: "" goes straight home, otherwise it is shown first.
         */
        @SerializedName("rewards")
        @Expose
        private String rewards;

        /**
         * The user's own referral code.
         */
        @SerializedName("promo_code")
        @Expose
        private String promo_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRewards() {
            return rewards;
        }

        public void setRewards(String rewards) {
            this.rewards = rewards;
        }

        public String getPromo_code() {
            return promo_code;
        }

        public void setPromo_code(String promo_code) {
            this.promo_code = promo_code;
        }
    }
}
