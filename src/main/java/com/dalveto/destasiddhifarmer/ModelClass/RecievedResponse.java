package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the fetchfriendrequest reply: the friend requests this user has received.
 */
public class RecievedResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list: its size() is read without a null check.
     */
    @SerializedName("friend_request")
    @Expose
    private List<FriendRequest> friendRequest = new ArrayList<FriendRequest>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<FriendRequest> getFriendRequest() {
        return friendRequest;
    }

    public void setFriendRequest(List<FriendRequest> friendRequest) {
        this.friendRequest = friendRequest;
    }

    /**
     * One received request.
     */
    public static class FriendRequest {

        /**
         * The requester's id; sent back as the sender when accepting or declining.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profilepic")
        @Expose
        private String profilepic;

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

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }
    }
}
