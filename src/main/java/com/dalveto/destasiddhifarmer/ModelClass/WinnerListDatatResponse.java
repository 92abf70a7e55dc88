/*
 * Holds the winners list reply: an error flag and a list of Winner entries. Each entry has a
 * farmer name, gift name, profile picture link and winning date as strings. Every field also has a
 * with-method that sets it and returns the same object.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinnerListDatatResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Unlike the other list fields in these responses, this starts as null. A reply without a
     * winners key leaves getWinners returning null, and iterating it throws a
     * NullPointerException.
     */
    @SerializedName("winners")
    @Expose
    private List<Winner> winners = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public WinnerListDatatResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public void setWinners(List<Winner> winners) {
        this.winners = winners;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getWinners.
     */
    public WinnerListDatatResponse withWinners(List<Winner> winners) {
        this.winners = winners;
        return this;
    }

    /**
     * Inner class, so instances made in code need an enclosing response, as in resp.new
     * Winner().withGiftName("x").
     */
    public class Winner {

        @SerializedName("farmer_name")
        @Expose
        private String farmerName;
        @SerializedName("gift_name")
        @Expose
        private String giftName;
        @SerializedName("profilepic")
        @Expose
        private String profilepic;
        /**
         * Kept as the raw string sent; no parsing into a date happens here.
         */
        @SerializedName("winning_date")
        @Expose
        private String winningDate;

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

        public String getWinningDate() {
            return winningDate;
        }

        public void setWinningDate(String winningDate) {
            this.winningDate = winningDate;
        }

        public Winner withWinningDate(String winningDate) {
            this.winningDate = winningDate;
            return this;
        }

    }
}
