package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to marketdetails: map markers (base) and the markets with their dealers and products. The
 * object is also written with Gson into the "data" extra and read back by the next screen, so every
 * value survives a toJson/fromJson round trip. error is boxed, so it stays null when the key is
 * absent, and unboxing that null throws.
 */
public class MapResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * One entry per marker. Starts as an empty list because the caller iterates it without a null
     * check.
     */
    @SerializedName("base")
    @Expose
    private List<Base> base = new ArrayList<>();
    /**
     * The markets shown as expandable groups. Starts as an empty list because size() is called on
     * it without a null check.
     */
    @SerializedName("market")
    @Expose
    private List<Market> market = new ArrayList<>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Base> getBase() {
        return base;
    }

    public void setBase(List<Base> base) {
        this.base = base;
    }

    public List<Market> getMarket() {
        return market;
    }

    public void setMarket(List<Market> market) {
        this.market = market;
    }

    /**
     * One map marker. latitude and longitude are numbers (they go into a LatLng); the other values
     * are only shown as text.
     */
    public static class Base {

        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;
        @SerializedName("marketname")
        @Expose
        private String marketname;
        @SerializedName("total_price")
        @Expose
        private String totalPrice;
        @SerializedName("no_of_products")
        @Expose
        private String noOfProducts;

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getMarketname() {
            return marketname;
        }

        public void setMarketname(String marketname) {
            this.marketname = marketname;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getNoOfProducts() {
            return noOfProducts;
        }

        public void setNoOfProducts(String noOfProducts) {
            this.noOfProducts = noOfProducts;
        }
    }

    /**
     * One market group with its dealers. All counts and amounts are shown as text.
     */
    public static class Market {

        /**
         * The dealers of this market; size() is called on it without a null check.
         */
        @SerializedName("dealer")
        @Expose
        private List<Dealer> dealer = new ArrayList<>();
        @SerializedName("marketname")
        @Expose
        private String marketname;
        @SerializedName("no_of_dealers")
        @Expose
        private String noOfDealers;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("distance")
        @Expose
        private String distance;
        @SerializedName("no_of_products")
        @Expose
        private String noOfProducts;
        @SerializedName("total_products")
        @Expose
        private String totalProducts;
        @SerializedName("total_price")
        @Expose
        private String totalPrice;

        public List<Dealer> getDealer() {
            return dealer;
        }

        public void setDealer(List<Dealer> dealer) {
            this.dealer = dealer;
        }

        public String getMarketname() {
            return marketname;
        }

        public void setMarketname(String marketname) {
            this.marketname = marketname;
        }

        public String getNoOfDealers() {
            return noOfDealers;
        }

        public void setNoOfDealers(String noOfDealers) {
            this.noOfDealers = noOfDealers;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getNoOfProducts() {
            return noOfProducts;
        }

        public void setNoOfProducts(String noOfProducts) {
            this.noOfProducts = noOfProducts;
        }

        public String getTotalProducts() {
            return totalProducts;
        }

        public void setTotalProducts(String totalProducts) {
            this.totalProducts = totalProducts;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One dealer of a market. latitude and longitude are numbers because they are formatted with %f
     * into a directions URL; a text value there would throw.
     */
    public static class Dealer {

        /**
         * The dealer's products; size() is called on it without a null check.
         */
        @SerializedName("product")
        @Expose
        private List<Product> product = new ArrayList<>();
        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("contact")
        @Expose
        private String contact;
        @SerializedName("dealer_name")
        @Expose
        private String dealerName;
        @SerializedName("product_avail")
        @Expose
        private String productAvail;
        @SerializedName("total_price")
        @Expose
        private String totalPrice;

        public List<Product> getProduct() {
            return product;
        }

        public void setProduct(List<Product> product) {
            this.product = product;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getProductAvail() {
            return productAvail;
        }

        public void setProductAvail(String productAvail) {
            this.productAvail = productAvail;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One product of a dealer. scheme_id, price and dealer are joined into the order summary
     * request; from_dealer_details marks a product that starts ticked. The selection flag is local
     * state kept for the list rows.
     */
    public static class Product {

        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("dealer")
        @Expose
        private String dealer;
        @SerializedName("productname")
        @Expose
        private String productname;
        @SerializedName("discount")
        @Expose
        private String discount;
        /**
         * Boxed: null when absent. The caller compares it with true after its own null check in one
         * place and without it in another.
         */
        @SerializedName("from_dealer_details")
        @Expose
        private Boolean from_dealer_details;
        private boolean isSelected;

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public Boolean getFrom_dealer_details() {
            return from_dealer_details;
        }

        public void setFrom_dealer_details(Boolean from_dealer_details) {
            this.from_dealer_details = from_dealer_details;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
