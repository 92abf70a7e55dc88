/*
 * Gson fills this from a rewards JSON reply. It holds profile data (name, photo), point totals
 * kept as Strings, three tier values keyed blue, orange and gold, the progress values achieving
 * and away, an error flag, and a nested Level with gold_level and current_level. Every value is
 * read back through a getter that mirrors its field, and nothing is computed here.
 */
package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardResponse {

    /**
     * The key string must match the server's spelling exactly, and any change to it leaves the
     * field null after parsing.
     */
    @SerializedName("rewards_redemm")
    @Expose
    private String rewardsRedemm;
    /**
     * Points are held as Strings: a JSON number such as 250 arrives as "250", so comparing or
     * adding points needs parsing first.
     */
    @SerializedName("reward_point")
    @Expose
    private String rewardPoint;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("blue")
    @Expose
    private String blue;
    @SerializedName("orange")
    @Expose
    private String orange;
    @SerializedName("gold")
    @Expose
    private String gold;
    @SerializedName("achieving")
    @Expose
    private String achieving;
    @SerializedName("away")
    @Expose
    private String away;
    /**
     * Stays null when the level key is absent, so getLevel().getCurrentLevel() needs a null check
     * on the first call.
     */
    @SerializedName("level")
    @Expose
    private Level level;
    /**
     * Null when the key is missing, so unboxing needs a check first.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;


    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(String rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getRewardsRedemm() {
        return rewardsRedemm;
    }

    public void setRewardsRedemm(String rewardsRedemm) {
        this.rewardsRedemm = rewardsRedemm;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getOrange() {
        return orange;
    }

    public void setOrange(String orange) {
        this.orange = orange;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getAchieving() {
        return achieving;
    }

    public void setAchieving(String achieving) {
        this.achieving = achieving;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Nested object under the level key, with both values kept as Strings exactly as sent.
     */
    public class Level {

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

        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

    }
}
