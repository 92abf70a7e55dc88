package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the view_bids reply: the farmer's own bids.
 */
public class DealerBidResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false; the caller calls size() on it.
     */
    @SerializedName("farmer_bids")
    @Expose
    private List<FarmerBid> farmerBids = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<FarmerBid> getFarmerBids() {
        return farmerBids;
    }

    public void setFarmerBids(List<FarmerBid> farmerBids) {
        this.farmerBids = farmerBids;
    }

    /**
     * One bid the farmer raised. All values are text.
     */
    public static class FarmerBid {

        /**
         * Sent as the String extra dealerbid_id and with close_bids.
         */
        @SerializedName("bid_id")
        @Expose
        private String bidId;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("product")
        @Expose
        private String product;
        @SerializedName("packaging_size")
        @Expose
        private String packagingSize;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * "closed" hides the close button. Must be present: a null stops the row bind.
         */
        @SerializedName("bid_status")
        @Expose
        private String bidStatus;
        /**
         * Number of dealer bids as text; "0" means none.
         */
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("created_on")
        @Expose
        private String createdOn;

        public String getBidId() {
            return bidId;
        }

        public void setBidId(String bidId) {
            this.bidId = bidId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public String getBidStatus() {
            return bidStatus;
        }

        public void setBidStatus(String bidStatus) {
            this.bidStatus = bidStatus;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }
    }
}
