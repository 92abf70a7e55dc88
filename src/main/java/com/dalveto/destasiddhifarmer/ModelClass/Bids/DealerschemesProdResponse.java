/*
 * Holds one decoded dealer_schemes_new reply as mutable fields filled by Gson through each
 * @SerializedName key. The outer object has the error flag, one dealer's location and contact
 * text, and a list of nested Scheme entries. Each Scheme keeps its values as text plus a local
 * isSelected tick. Nothing is parsed or checked here, so numeric-looking values such as ratings,
 * prices and coordinates stay strings until a caller converts them, and missing keys leave null.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the dealer_schemes_new reply: one dealer's header details and a page of its
 * schemes.
 */
public class DealerschemesProdResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * One page of schemes. Must be present when error is false; the caller calls size() on it.
     */
    @SerializedName("schemes")
    @Expose
    private List<Scheme> schemes = null;
    /**
     * Taluka and district are free text with no format enforced; either is null if the reply omits
     * it.
     */
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("shopname")
    @Expose
    private String shopname;
    /**
     * dealer_id appears both here and on every Scheme; nothing ties the two together, so they can
     * differ if the server sends different values.
     */
    @SerializedName("dealer_id")
    @Expose
    private String dealer_id;
    @SerializedName("dealer_name")
    @Expose
    private String dealerName;
    /**
     * URL of the shop photo, loaded with Picasso.
     */
    @SerializedName("shop_image")
    @Expose
    private String shopImage;
    /**
     * Kept as text, so a leading zero or plus sign sent in a JSON string survives, where a numeric
     * type would drop it.
     */
    @SerializedName("contact")
    @Expose
    private String contact;
    /**
     * Coordinates as text, parsed with Double.parseDouble for directions.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * When parsed, Double.parseDouble turns "73.85" into 73.85 but throws NullPointerException on
     * null and NumberFormatException on non-numeric text, so check both coordinates before
     * parsing.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the stored list itself, so edits through it change this response; it is null when
     * the key is absent.
     */
    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    /**
     * One scheme offered by the dealer.
     */
    public static class Scheme {

        /**
         * Sent as the String extra scheme_id.
         */
        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        /**
         * Sent as the String extra dealerId.
         */
        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("seller_name")
        @Expose
        private String sellerName;
        /**
         * Rating as text, parsed with Float.parseFloat.
         */
        @SerializedName("product_rating")
        @Expose
        private String productRating;
        /**
         * Remains text, so "5" and "05" are different strings even though they give the same count
         * once parsed.
         */
        @SerializedName("days_remaining")
        @Expose
        private String daysRemaining;
        /**
         * "0" hides the discount.
         */
        @SerializedName("product_discount")
        @Expose
        private String productDiscount;
        /**
         * "No MRP" or "0" hides the struck-out price.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("technical")
        @Expose
        private String technical;
        /**
         * A URL or the literal "No image available". Must be present: a null stops the row bind.
         */
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * Client-side tick state, not part of the JSON.
         */
        private boolean isSelected;

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        /**
         * Float.parseFloat reads "4.5" as 4.5f but throws NumberFormatException on empty text and
         * NullPointerException on null, so a missing rating needs a guard before parsing.
         */
        public String getProductRating() {
            return productRating;
        }

        public void setProductRating(String productRating) {
            this.productRating = productRating;
        }

        public String getDaysRemaining() {
            return daysRemaining;
        }

        public void setDaysRemaining(String daysRemaining) {
            this.daysRemaining = daysRemaining;
        }

        /**
         * Returned exactly as sent; a text comparison against "0" does not match "0.0" or "00".
         */
        public String getProductDiscount() {
            return productDiscount;
        }

        public void setProductDiscount(String productDiscount) {
            this.productDiscount = productDiscount;
        }

        /**
         * String.equals is case-sensitive, so a check against "No MRP" does not match "no mrp".
         */
        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getTechnical() {
            return technical;
        }

        public void setTechnical(String technical) {
            this.technical = technical;
        }

        /**
         * Compare with equals, not ==, since Gson builds a new String for each value and ==
         * against a literal would fail.
         */
        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only this entry, so several schemes can be ticked at once.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
