/*
 * Holds the reply to a point redemption as Gson parses it: an error flag plus new price, position,
 * balance and discount value, all kept as strings. Fields whose keys are missing from the JSON
 * stay null. Only error, newPrice and position have chaining with* methods, so balance and
 * discount_value are set only through plain setters.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemPointResp {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Kept as the text that was sent. For example, "120.50" needs Double.parseDouble or new
     * BigDecimal before it is used in sums, and a null check has to come first.
     */
    @SerializedName("new_price")
    @Expose
    private String newPrice;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("balance")
    @Expose
    private String balance;
   @SerializedName("discount_value")
    @Expose
    private String discount_value;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public RedeemPointResp withError(Boolean error) {
        this.error = error;
        return this;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public RedeemPointResp withNewPrice(String newPrice) {
        this.newPrice = newPrice;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public RedeemPointResp withPosition(String position) {
        this.position = position;
        return this;
    }

}
