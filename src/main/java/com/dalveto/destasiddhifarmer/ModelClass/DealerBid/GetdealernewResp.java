/*
 * Holds a dealer-list reply as Gson parses it: an error flag, a list of DealerDetails entries and
 * several single string values. Gson builds one DealerDetails for each element of the
 * "dealer_details" JSON array. Coordinates, distance and ids inside each entry stay as strings, so
 * callers parse them before any numeric use. The class offers only getters and setters, with no
 * chaining methods, and any field whose key is absent remains null.
 */
package com.dalveto.destasiddhifarmer.ModelClass.DealerBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetdealernewResp {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The explicit null is the same as the default. When the key is absent or the JSON value is
     * null, the list stays null and iterating getDealerDetails() throws NullPointerException; an
     * empty JSON array gives an empty list instead.
     */
    @SerializedName("dealer_details")
    @Expose
    private List<DealerDetails> dealerDetails = null;

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("promo_code")
    @Expose
    private String promo_code;

    @SerializedName("rewards")
    @Expose
    private String rewards;

    /**
     * The field names copy their snake-case JSON keys, and the accessors keep the underscores, as
     * in getSearch_term() and getPromo_code().
     */
    @SerializedName("search_term")
    @Expose
    private String search_term;

    @SerializedName("sortby")
    @Expose
    private String sortby;

    @SerializedName("sortval")
    @Expose
    private String sortval;

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getSearch_term() {
        return search_term;
    }

    public void setSearch_term(String search_term) {
        this.search_term = search_term;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getSortval() {
        return sortval;
    }

    public void setSortval(String sortval) {
        this.sortval = sortval;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<DealerDetails> getDealerDetails() {
        return dealerDetails;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getDealerDetails().
     */
    public void setDealerDetails(List<DealerDetails> dealerDetails) {
        this.dealerDetails = dealerDetails;
    }

    /**
     * A non-static inner class, so building one outside Gson needs an enclosing instance, as in
     * resp.new DealerDetails().
     */
    public class DealerDetails {

        @SerializedName("app_dealer_id")
        @Expose
        private String appDealerId;
        @SerializedName("dealer_name")
        @Expose
        private String dealerName;
        /**
         * Latitude and longitude arrive as strings. Double.parseDouble("18.52") gives 18.52, but
         * the same call throws NullPointerException on null and NumberFormatException on
         * non-numeric text.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("shopname")
        @Expose
        private String shopname;
        @SerializedName("contact_num")
        @Expose
        private String contactNum;
        @SerializedName("marketplace")
        @Expose
        private String marketplace;
        @SerializedName("district")
        @Expose
        private String district;
        @SerializedName("district_id")
        @Expose
        private String districtId;
        /**
         * A boxed Boolean that is null when "is_premium" is missing. Unboxing it then throws
         * NullPointerException, while Boolean.TRUE.equals(getIsPremium()) treats null as false.
         */
        @SerializedName("is_premium")
        @Expose
        private Boolean isPremium;
        /**
         * The distance is text, so sorting entries by it as strings puts "10" before "9". Parsing
         * to a number first gives the numeric order.
         */
        @SerializedName("distance_in_km")
        @Expose
        private String distanceInKm;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Maps to a single string, so a reply that sends a JSON array or object under "schemes"
         * makes Gson throw JsonSyntaxException.
         */
        @SerializedName("schemes")
        @Expose
        private String schemes;

        public String getSchemes() {
            return schemes;
        }

        public void setSchemes(String schemes) {
            this.schemes = schemes;
        }

        public String getAppDealerId() {
            return appDealerId;
        }

        public void setAppDealerId(String appDealerId) {
            this.appDealerId = appDealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getContactNum() {
            return contactNum;
        }

        public void setContactNum(String contactNum) {
            this.contactNum = contactNum;
        }

        public String getMarketplace() {
            return marketplace;
        }

        public void setMarketplace(String marketplace) {
            this.marketplace = marketplace;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        /**
         * Returns the boxed value unchanged, so the result may be null.
         */
        public Boolean getIsPremium() {
            return isPremium;
        }

        public void setIsPremium(Boolean isPremium) {
            this.isPremium = isPremium;
        }

        public String getDistanceInKm() {
            return distanceInKm;
        }

        public void setDistanceInKm(String distanceInKm) {
            this.distanceInKm = distanceInKm;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }
}
