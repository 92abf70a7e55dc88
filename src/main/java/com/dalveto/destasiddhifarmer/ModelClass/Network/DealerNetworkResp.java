/*
 * Gson fills this from a dealer-list JSON reply: an error flag and a list of Dealer entries, each
 * with id, name, shop name, address, image URL, distance and a checked flag. Besides the plain
 * setters, withError, withDealer and the Dealer with* methods set a field on the same object and
 * return it, so several values can be set in one chained expression.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerNetworkResp {
    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as null, so a reply without a dealer key leaves it null rather than empty, and loops
     * over it need a null check.
     */
    @SerializedName("dealer")
    @Expose
    private List<Dealer> dealer = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Changes this instance and returns it rather than a copy, so new
     * DealerNetworkResp().withError(false).withDealer(list) ends with both fields set on one
     * object.
     */
    public DealerNetworkResp withError(Boolean error) {
        this.error = error;
        return this;
    }

    public List<Dealer> getDealer() {
        return dealer;
    }

    public void setDealer(List<Dealer> dealer) {
        this.dealer = dealer;
    }

    public DealerNetworkResp withDealer(List<Dealer> dealer) {
        this.dealer = dealer;
        return this;
    }


    /**
     * Fields are declared between methods, and Gson reads every field wherever it sits, so
     * reordering them changes nothing in parsing.
     */
    public class Dealer {

        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        /**
         * Distance is a String taken as sent, so sorting needs parsing first: as text "10" sorts
         * before "9".
         */
        @SerializedName("distance")
        @Expose
        private String distance;

        /**
         * Snake_case field and accessors match the key is_checked, and the value is null when the
         * key is missing, so unboxing needs a check.
         */
        @SerializedName("is_checked")
        @Expose
        private Boolean is_checked;


        public Boolean getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(Boolean is_checked) {
            this.is_checked = is_checked;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        @SerializedName("dealer_name")
        @Expose
        private String dealerName;

        @SerializedName("address")
        @Expose
        private String address;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @SerializedName("shopname")
        @Expose
        private String shopname;

        /**
         * Read from the key image_url and held as given, with no check that it forms a valid URL.
         */
        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public Dealer withDealerId(String dealerId) {
            this.dealerId = dealerId;
            return this;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public Dealer withDealerName(String dealerName) {
            this.dealerName = dealerName;
            return this;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public Dealer withShopname(String shopname) {
            this.shopname = shopname;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Dealer withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

    }

}
