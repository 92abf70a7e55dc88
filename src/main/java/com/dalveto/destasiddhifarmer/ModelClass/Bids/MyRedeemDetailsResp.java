/*
 * Holds the redeem-details reply as Gson parses it: a top-level error flag plus a nested Message
 * object with three values kept as strings. Gson fills each field from its SerializedName key, so
 * a key missing from the JSON leaves that field null. Setters and with* methods write the same
 * field, but with* also returns the same instance so calls can be chained; no copy is made.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyRedeemDetailsResp {

    /**
     * A boxed Boolean, so it is null when the reply has no "error" key, and unboxing it in a
     * condition would then throw NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private Message message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public MyRedeemDetailsResp withError(Boolean error) {
        this.error = error;
        return this;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MyRedeemDetailsResp withMessage(Message message) {
        this.message = message;
        return this;
    }

    /**
     * A non-static inner class, so building one by hand needs an enclosing instance, as in
     * resp.new Message().
     */
    public class Message {

        /**
         * Kept as the text that was sent. Callers must parse it before any arithmetic, and parsing
         * throws on null or non-numeric text.
         */
        @SerializedName("farmers_count")
        @Expose
        private String farmersCount;
        @SerializedName("payout")
        @Expose
        private String payout;

        @SerializedName("cash_pending")
        @Expose
        private String cashPending;

        public String getFarmersCount() {
            return farmersCount;
        }

        public void setFarmersCount(String farmersCount) {
            this.farmersCount = farmersCount;
        }

        public Message withFarmersCount(String farmersCount) {
            this.farmersCount = farmersCount;
            return this;
        }

        public String getPayout() {
            return payout;
        }

        public void setPayout(String payout) {
            this.payout = payout;
        }

        public Message withPayout(String payout) {
            this.payout = payout;
            return this;
        }
        public String getCashPending() {
            return cashPending;
        }

        public void setCashPending(String cashPending) {
            this.cashPending = cashPending;
        }

        public Message withCashPending(String cashPending) {
            this.cashPending = cashPending;
            return this;
        }

    }

}
