/*
 * Gson model for a reply that carries an error flag and a list of farmer entries. The outer class
 * holds the list; each LikeDislikeFarmer entry describes one person through farmer_id, creator,
 * name, profilepic, post_type, like_status and is_friend, all kept as strings. Gson fills each
 * field from the JSON key in its @SerializedName, and getters and setters expose each value
 * unchanged.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LikeDislikeResponse {

    /**
     * A boxed Boolean, so a reply without the key leaves it null rather than false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so when the class is built by its constructor and the reply has no
     * farmer key, callers get zero entries instead of null.
     */
    @SerializedName("farmer")
    @Expose
    private List<LikeDislikeFarmer> farmer = new ArrayList<LikeDislikeFarmer>();

    /**
     * 
     * @return
     *     The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * 
     * @return
     *     The farmer
     */
    public List<LikeDislikeFarmer> getFarmer() {
        // Returns the stored list itself, so changes by the caller show up in this object.
        return farmer;
    }

    /**
     * 
     * @param farmer
     *     The farmer
     */
    public void setFarmer(List<LikeDislikeFarmer> farmer) {
        // Replaces the list reference; the list passed in is kept as given.
        this.farmer = farmer;
    }


    /**
     * One entry of the farmer array. It is declared as an inner class, so each entry belongs to an
     * enclosing LikeDislikeResponse.
     */
    public class LikeDislikeFarmer {

        @SerializedName("farmer_id")
        @Expose
        private String farmerId;
        @SerializedName("creator")
        @Expose
        private String creator;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profilepic")
        @Expose
        private String profilepic;
        @SerializedName("post_type")
        @Expose
        private String postType;
        /**
         * Kept as a String exactly as the server sends it; no value is checked or converted here.
         */
        @SerializedName("like_status")
        @Expose
        private String likeStatus;
        @Expose
        @SerializedName("is_friend")
        private String is_friend;

        public String getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(String is_friend) {
            this.is_friend = is_friend;
        }

        /**
         *
         * @return
         *     The farmerId
         */
        public String getFarmerId() {
            return farmerId;
        }

        /**
         *
         * @param farmerId
         *     The farmer_id
         */
        public void setFarmerId(String farmerId) {
            this.farmerId = farmerId;
        }

        /**
         *
         * @return
         *     The creator
         */
        public String getCreator() {
            return creator;
        }

        /**
         *
         * @param creator
         *     The creator
         */
        public void setCreator(String creator) {
            this.creator = creator;
        }

        /**
         *
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         *
         * @return
         *     The profilepic
         */
        public String getProfilepic() {
            return profilepic;
        }

        /**
         *
         * @param profilepic
         *     The profilepic
         */
        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        /**
         *
         * @return
         *     The likeStatus
         */
        public String getLikeStatus() {
            return likeStatus;
        }

        /**
         *
         * @param likeStatus
         *     The like_status
         */
        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }

        /**
         *
         * @return
         *     The postType
         */
        public String getPostType() {
            return postType;
        }

        /**
         *
         * @param postType
         *     The post_type
         */
        public void setPostType(String postType) {
            this.postType = postType;
        }
    }

}
