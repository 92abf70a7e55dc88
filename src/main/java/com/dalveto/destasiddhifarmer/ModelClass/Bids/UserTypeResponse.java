package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getUserTypes reply: the user types to pick from for a bid.
 */
public class UserTypeResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("user_types")
    @Expose
    private List<UserType> userTypes = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<UserType> getUserTypes() {
        return userTypes;
    }

    public void setUserTypes(List<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    /**
     * One user type. Kept with identity equals and hashCode.
     */
    public static class UserType {

        /**
         * Display name in the requested language, such as "Farmer".
         */
        @SerializedName("user_type")
        @Expose
        private String userType;
        /**
         * Sent with the bid.
         */
        @SerializedName("id")
        @Expose
        private String id;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
