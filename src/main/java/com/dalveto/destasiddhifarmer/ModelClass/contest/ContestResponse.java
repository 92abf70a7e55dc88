/*
 * Maps a contest summary reply into nested objects through Gson. The top level carries an error
 * flag, one Contest with weekly, monthly and bumper ids and images, and lists of winners, earlier
 * questions, gift images and brand images. Each JSON key is bound to its field by @SerializedName,
 * so renaming a Java field is harmless but changing the quoted string breaks the mapping. Every
 * field is a boxed type or a list, so a key absent from the reply leaves null rather than false,
 * zero or an empty list. The with methods set a field and return the same object so calls can be
 * chained.
 */
package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestResponse {

    /**
     * Boxed Boolean, so it has three states: true, false, or null when the reply has no "error"
     * key; unboxing it straight into a boolean throws on null.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("contest")
    @Expose
    private Contest contest;
    /**
     * Stays null, not empty, when the reply has no "winners" array; the explicit null initializer
     * matches the default that Gson leaves in place.
     */
    @SerializedName("winners")
    @Expose
    private List<Winner> winners = null;
    /**
     * Filled from the "previous_week" key, so the Java name and the JSON key differ; the getter
     * and setter follow the Java name.
     */
    @SerializedName("previous_week")
    @Expose
    private List<PreviousQuestion> previousquestion = null;
    @SerializedName("gift")
    @Expose
    private List<Gift> gift = null;

    /**
     * Brand entries reuse the Gift type, so each brand object is read only for its "image" key and
     * any other keys in it are dropped.
     */
    @SerializedName("brands")
    @Expose
    private List<Gift> brands = null;

    /**
     * Returns the stored list itself, so changes made through it show in this response.
     */
    public List<Gift> getBrands() {
        return brands;
    }

    public void setBrands(List<Gift> brands) {
        this.brands = brands;
    }

    public List<Gift> getGift() {
        return gift;
    }

    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public List<PreviousQuestion> getPreviousquestion() {
        return previousquestion;
    }

    public void setPreviousquestion(List<PreviousQuestion> previousquestion) {
        this.previousquestion = previousquestion;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Unlike setError, returns this so several with calls can be chained on one object, for
     * example new ContestResponse().withError(false).withWinners(list).
     */
    public ContestResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public Contest getContest() {
        return contest;
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public void setWinners(List<Winner> winners) {
        this.winners = winners;
    }

    public ContestResponse withWinners(List<Winner> winners) {
        this.winners = winners;
        return this;
    }

    /**
     * One contest descriptor holding three id and image pairs, weekly, monthly and bumper, each
     * read from its own snake_case key. It is a non-static inner class, so code that builds one by
     * hand needs an enclosing ContestResponse instance, as in response.new Contest().
     */
    public  class Contest {

        @SerializedName("weekly_id")
        @Expose
        private String weeklyId;
        @SerializedName("weekly_image")
        @Expose
        private String weeklyImage;
        @SerializedName("monthly_id")
        @Expose
        private String monthlyId;
        @SerializedName("monthly_image")
        @Expose
        private String monthlyImage;
        @SerializedName("bumper_id")
        @Expose
        private String bumperId;
        @SerializedName("bumper_image")
        @Expose
        private String bumperImage;

        public String getWeeklyId() {
            return weeklyId;
        }

        public void setWeeklyId(String weeklyId) {
            this.weeklyId = weeklyId;
        }

        /**
         * Sets weeklyId and returns this Contest, so the six with methods of this class can be
         * chained.
         */
        public Contest withWeeklyId(String weeklyId) {
            this.weeklyId = weeklyId;
            return this;
        }

        public String getWeeklyImage() {
            return weeklyImage;
        }

        public void setWeeklyImage(String weeklyImage) {
            this.weeklyImage = weeklyImage;
        }

        public Contest withWeeklyImage(String weeklyImage) {
            this.weeklyImage = weeklyImage;
            return this;
        }

        public String getMonthlyId() {
            return monthlyId;
        }

        public void setMonthlyId(String monthlyId) {
            this.monthlyId = monthlyId;
        }

        public Contest withMonthlyId(String monthlyId) {
            this.monthlyId = monthlyId;
            return this;
        }

        public String getMonthlyImage() {
            return monthlyImage;
        }

        public void setMonthlyImage(String monthlyImage) {
            this.monthlyImage = monthlyImage;
        }

        public Contest withMonthlyImage(String monthlyImage) {
            this.monthlyImage = monthlyImage;
            return this;
        }

        public String getBumperId() {
            return bumperId;
        }

        public void setBumperId(String bumperId) {
            this.bumperId = bumperId;
        }

        public Contest withBumperId(String bumperId) {
            this.bumperId = bumperId;
            return this;
        }

        public String getBumperImage() {
            return bumperImage;
        }

        public void setBumperImage(String bumperImage) {
            this.bumperImage = bumperImage;
        }

        public Contest withBumperImage(String bumperImage) {
            this.bumperImage = bumperImage;
            return this;
        }

    }

    /**
     * One entry of the "winners" array: farmer name, gift name and profile picture, each a string
     * that stays null if its key is missing.
     */
    public class Winner {

        @SerializedName("farmer_name")
        @Expose
        private String farmerName;
        @SerializedName("gift_name")
        @Expose
        private String giftName;
        /**
         * Bound to the key "profilepic", written without an underscore, unlike the snake_case keys
         * beside it.
         */
        @SerializedName("profilepic")
        @Expose
        private String profilepic;

        public String getFarmerName() {
            return farmerName;
        }

        public void setFarmerName(String farmerName) {
            this.farmerName = farmerName;
        }

        public Winner withFarmerName(String farmerName) {
            this.farmerName = farmerName;
            return this;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public Winner withGiftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        public Winner withProfilepic(String profilepic) {
            this.profilepic = profilepic;
            return this;
        }

    }

    /**
     * Holds just an image string; this Gift is its own type, separate from the Gift classes nested
     * in MonthlyContestResponse and WeekResponse, so a list of one cannot be assigned to a field
     * typed with another.
     */
    public class Gift {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Gift withImage(String image) {
            this.image = image;
            return this;
        }

    }


    /**
     * One entry of the "previous_week" array with a contest id, a title, a number and a period.
     */
    public class PreviousQuestion {
        @SerializedName("contest_id")
        @Expose
        private String contestId;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Integer, not String like the other fields in this class, so a JSON number fills it and
         * an absent key leaves null; unboxing that null into an int throws.
         */
        @SerializedName("number")
        @Expose
        private Integer number;
        @SerializedName("period")
        @Expose
        private String period;

        public String getContestId() {
            return contestId;
        }

        public void setContestId(String contestId) {
            this.contestId = contestId;
        }

        public PreviousQuestion withContestId(String contestId) {
            this.contestId = contestId;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PreviousQuestion withTitle(String title) {
            this.title = title;
            return this;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public PreviousQuestion withNumber(Integer number) {
            this.number = number;
            return this;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public PreviousQuestion withPeriod(String period) {
            this.period = period;
            return this;
        }
    }
}
