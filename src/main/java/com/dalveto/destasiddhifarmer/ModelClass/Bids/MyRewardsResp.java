/*
 * Holds a rewards-summary reply mapped by Gson: identity fields, several point totals and a nested
 * Level object. Each point and percentage value stays a String as received, so any calculation
 * must parse it first and must handle null or non-numeric text. Each with* method assigns its
 * field and returns this, so chained calls all change one instance, while the plain setters return
 * nothing. rewards and total_earned_points have only a getter and a setter, with no chaining
 * method.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyRewardsResp {

    /**
     * A boxed Boolean that stays null when "error" is absent, so unboxing it in an if throws
     * NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("flag")
    @Expose
    private String flag;
    /**
     * The id is kept as a String, so comparing it with another id needs equals rather than ==.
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
    /**
     * Maps the key "total_earned", which is separate from "total_earned_points" further down. One
     * of the two can be filled while the other stays null.
     */
    @SerializedName("total_earned")
    @Expose
    private String totalEarned;
    @SerializedName("total_redeemed")
    @Expose
    private String totalRedeemed;
    @SerializedName("balance_points")
    @Expose
    private String balancePoints;
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("required_points")
    @Expose
    private String requiredPoints;
    /**
     * Stored as text, not a number. For example, "45.5" parses with Double.parseDouble, but
     * Integer.parseInt throws NumberFormatException on it.
     */
    @SerializedName("points_percentage")
    @Expose
    private String pointsPercentage;
    /**
     * Filled from a nested JSON object and null when "level" is absent, so
     * getLevel().getGoldLevel() would then throw NullPointerException.
     */
    @SerializedName("level")
    @Expose
    private Level level;
    @SerializedName("rewards")
    @Expose
    private String rewards;
    /**
     * The field name copies the JSON key in snake case, and its accessors keep the underscores, as
     * in getTotal_earned_points().
     */
    @SerializedName("total_earned_points")
    @Expose
    private String total_earned_points;

    public String getTotal_earned_points() {
        return total_earned_points;
    }

    public void setTotal_earned_points(String total_earned_points) {
        this.total_earned_points = total_earned_points;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Assigns the field and returns this. A chain such as new
     * MyRewardsResp().withError(false).withFlag(f) therefore changes a single object.
     */
    public MyRewardsResp withError(Boolean error) {
        this.error = error;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public MyRewardsResp withFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MyRewardsResp withId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MyRewardsResp withName(String name) {
        this.name = name;
        return this;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public MyRewardsResp withProfilepic(String profilepic) {
        this.profilepic = profilepic;
        return this;
    }

    public String getTotalEarned() {
        return totalEarned;
    }

    public void setTotalEarned(String totalEarned) {
        this.totalEarned = totalEarned;
    }

    public MyRewardsResp withTotalEarned(String totalEarned) {
        this.totalEarned = totalEarned;
        return this;
    }

    public String getTotalRedeemed() {
        return totalRedeemed;
    }

    public void setTotalRedeemed(String totalRedeemed) {
        this.totalRedeemed = totalRedeemed;
    }

    public MyRewardsResp withTotalRedeemed(String totalRedeemed) {
        this.totalRedeemed = totalRedeemed;
        return this;
    }

    public String getBalancePoints() {
        return balancePoints;
    }

    public void setBalancePoints(String balancePoints) {
        this.balancePoints = balancePoints;
    }

    public MyRewardsResp withBalancePoints(String balancePoints) {
        this.balancePoints = balancePoints;
        return this;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public MyRewardsResp withTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
        return this;
    }

    public String getRequiredPoints() {
        return requiredPoints;
    }

    public void setRequiredPoints(String requiredPoints) {
        this.requiredPoints = requiredPoints;
    }

    public MyRewardsResp withRequiredPoints(String requiredPoints) {
        this.requiredPoints = requiredPoints;
        return this;
    }

    public String getPointsPercentage() {
        return pointsPercentage;
    }

    public void setPointsPercentage(String pointsPercentage) {
        this.pointsPercentage = pointsPercentage;
    }

    public MyRewardsResp withPointsPercentage(String pointsPercentage) {
        this.pointsPercentage = pointsPercentage;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MyRewardsResp withLevel(Level level) {
        this.level = level;
        return this;
    }

    /**
     * A non-static inner class, so one built outside Gson needs an enclosing MyRewardsResp, as in
     * resp.new Level().
     */
    public class Level {

        /**
         * Both level values are plain strings as sent, and nothing here checks currentLevel
         * against goldLevel.
         */
        @SerializedName("gold_level")
        @Expose
        private String goldLevel;
        @SerializedName("current_level")
        @Expose
        private String currentLevel;

        public String getGoldLevel() {
            return goldLevel;
        }

        public void setGoldLevel(String goldLevel) {
            this.goldLevel = goldLevel;
        }

        public Level withGoldLevel(String goldLevel) {
            this.goldLevel = goldLevel;
            return this;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

        public Level withCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
            return this;
        }

    }
}
