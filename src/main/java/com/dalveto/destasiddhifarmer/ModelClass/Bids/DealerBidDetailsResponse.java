/*
 * Holds one decoded bid_details reply as plain mutable fields that Gson fills by matching each
 * @SerializedName key. The outer object carries the error flag, the bid's summary text and a list
 * of nested BidDetail offers. Each BidDetail holds one dealer's values plus a local isSelected
 * tick. Nothing is validated or converted here: every value except error and isSelected stays as
 * the text Gson read, and any key missing from the JSON leaves its field at the Java default.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the bid_details reply: the header of one farmer bid and the dealer deals received
 * for it.
 */
public class DealerBidDetailsResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false; the caller calls size() on it.
     */
    @SerializedName("bid_details")
    @Expose
    private List<BidDetail> bidDetails = null;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * Sent back with update_bids.
     */
    @SerializedName("bid_id")
    @Expose
    private String bid_id;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("packaging_size")
    @Expose
    private String packagingSize;
    /**
     * Text, passed straight to setText.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    /**
     * count is text like the other summary fields, so Gson's String adapter reads a JSON number
     * such as 3 as "3"; compare it as text or parse it first, never treat it as an int directly.
     */
    @SerializedName("count")
    @Expose
    private String count;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or ticking entries through
     * it changes this response.
     */
    public List<BidDetail> getBidDetails() {
        return bidDetails;
    }

    /**
     * Replaces the reference; passing null makes later getBidDetails calls return null again.
     */
    public void setBidDetails(List<BidDetail> bidDetails) {
        this.bidDetails = bidDetails;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPackagingSize() {
        return packagingSize;
    }

    public void setPackagingSize(String packagingSize) {
        this.packagingSize = packagingSize;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One dealer deal offered for the bid.
     */
    public static class BidDetail {

        /**
         * Selected deals send these ids, comma-joined, with update_bids.
         */
        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        @SerializedName("dealer_name")
        @Expose
        private String dealerName;
        /**
         * Price stays text, so sorting offers as strings misorders them: "900" sorts after
         * "1200.50" because '9' is greater than '1'; parse before comparing.
         */
        @SerializedName("dealer_price")
        @Expose
        private String dealerPrice;
        @SerializedName("distance")
        @Expose
        private String distance;
        @SerializedName("days_of_delivery")
        @Expose
        private String daysOfDelivery;
        /**
         * Text, passed straight to setText.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * Raw text; no set of allowed values is enforced here, so any comparison must match the
         * server's exact spelling and case.
         */
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Client-side tick state, not part of the JSON.
         */
        private boolean isSelected;

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(String dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDaysOfDelivery() {
            return daysOfDelivery;
        }

        public void setDaysOfDelivery(String daysOfDelivery) {
            this.daysOfDelivery = daysOfDelivery;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only this entry and clears no other, so several offers can be ticked at once.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
