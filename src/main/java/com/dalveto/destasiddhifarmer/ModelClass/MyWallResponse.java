/*
 * Holds one decoded wall-feed reply. Gson maps each JSON key named in @SerializedName onto the
 * matching field, and callers read the result through the getters. The reply carries an error
 * flag, counters kept as text, a nested Level object and the list of MyWallPost entries.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyWallResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("requests")
    @Expose
    private String requests;
    @SerializedName("notification")
    @Expose
    private String notification;
    @SerializedName("level")
    @Expose
    private Level level;
    @SerializedName("rewards")
    @Expose
    private String rewards;

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }

    /**
     * Starts as an empty list, so a reply with no output key makes getOutput return an empty list
     * rather than null.
     */
    @SerializedName("output")
    @Expose

    private List<MyWallPost> output = new ArrayList<MyWallPost>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<MyWallPost> getOutput() {
        return output;
    }

    public void setOutput(List<MyWallPost> output) {
        this.output = output;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing instance, as in
     * response.new Level(). The level value stays a string.
     */
    public class Level {

        @SerializedName("current_level")
        @Expose
        private String currentLevel;

        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

    }

}
