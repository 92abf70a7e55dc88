/*
 * Models the booking reply as a tree that Gson fills from JSON. The top object carries the error
 * flag, the user's coordinates and three totals as text, a list of map points and a list of
 * dealers, and each dealer holds its own product list. Values pass in through the @SerializedName
 * keys and come back out unchanged through the getters. Nothing is converted, checked or defaulted
 * beyond the null or false that a missing key leaves. Static nesting lets each inner class be
 * built on its own, without a BookingListResponse around it.
 */
package com.dalveto.destasiddhifarmer.ModelClass.DealerBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the fetchcart_new reply: the booking list grouped by dealer, the map bases, the
 * user's location and the totals.
 */
public class BookingListResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Coordinates as text. Must be present when error is false: they are parsed with
     * Double.parseDouble.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Same text form as latitude but read on its own, so one coordinate can be present while the
     * other is null.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Map points, passed as JSON to the booking map screen.
     */
    @SerializedName("base")
    @Expose
    private List<Base> base = null;
    /**
     * One entry per dealer. Must be present when error is false.
     */
    @SerializedName("dealer")
    @Expose
    private List<Dealer> dealer = null;
    /**
     * Text holding a whole number, parsed with Integer.parseInt.
     */
    @SerializedName("carttotal")
    @Expose
    private String carttotal;
    /**
     * Subtotal and yousave stay raw text as sent; nothing here checks that they agree with
     * carttotal or with each other.
     */
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("yousave")
    @Expose
    private String yousave;

    /**
     * Returns the boxed flag as stored; Boolean.TRUE.equals(getError()) reads an absent flag as
     * false without unboxing it.
     */
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getLatitude() {
        // Returns the coordinate exactly as sent, for example "18.52", with no parsing; null means
        // the key was absent.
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
     * Returns the field itself, not a copy, so edits to the list show up in this response. It is
     * null when the key was missing.
     */
    public List<Base> getBase() {
        return base;
    }

    public void setBase(List<Base> base) {
        this.base = base;
    }

    /**
     * Null rather than empty when the key is missing, since the field starts as null; an empty
     * JSON array gives an empty list instead.
     */
    public List<Dealer> getDealer() {
        return dealer;
    }

    public void setDealer(List<Dealer> dealer) {
        this.dealer = dealer;
    }

    /**
     * Returns the total as text, for example "1250". A decimal such as "1250.50" or an empty
     * string would fail a whole-number parse.
     */
    public String getCarttotal() {
        return carttotal;
    }

    public void setCarttotal(String carttotal) {
        this.carttotal = carttotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getYousave() {
        return yousave;
    }

    public void setYousave(String yousave) {
        this.yousave = yousave;
    }

    /**
     * One dealer group of the booking list.
     */
    public static class Dealer {

        /**
         * Group heading taken as sent; null if the reply has no shopname for this dealer.
         */
        @SerializedName("shopname")
        @Expose
        private String shopname;
        /**
         * Must be present: the expandable list counts children with size() on it.
         */
        @SerializedName("products")
        @Expose
        private List<Product> products = null;

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        /**
         * Returns the live list, not a copy, so adding or removing here changes this dealer's
         * group directly.
         */
        public List<Product> getProducts() {
            return products;
        }

        /**
         * Replaces the whole list reference; anything holding the old list keeps seeing the old
         * contents.
         */
        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    /**
     * One booked product. All values are text. Kept with identity equals and hashCode: rows are
     * matched by instance.
     */
    public static class Product {

        /**
         * Every product value is a String, flags and amounts alike. Flag tests therefore compare
         * text, for example "1".equals(getDestaflag()), and amounts need parsing before
         * arithmetic.
         */
        @SerializedName("scheme")
        @Expose
        private String scheme;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Text such as "2"; parsing an empty or missing qty fails, so check it first.
         */
        @SerializedName("qty")
        @Expose
        private String qty;
        @SerializedName("discount")
        @Expose
        private String discount;
        /**
         * "No MRP" or "0" hides the struck-out price.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("dealer_id")
        @Expose
        private String dealer_id;
        /**
         * "0" or "1". Must be present when destaflag is "1".
         */
        @SerializedName("is_redeem")
        @Expose
        private String is_redeem;
        /**
         * Total_saving and calculated_disc are stored as is; no field here is derived from
         * another.
         */
        @SerializedName("total_saving")
        @Expose
        private String total_saving;
        @SerializedName("calculated_disc")
        @Expose
        private String calculated_disc;
        /**
         * "1" shows the special price block.
         */
        @SerializedName("update_offer")
        @Expose
        private String update_offer;
        /**
         * Held apart from price and discount, so a special offer never overwrites the base values
         * in this object.
         */
        @SerializedName("updated_price")
        @Expose
        private String updated_price;
        @SerializedName("updated_discount")
        @Expose
        private String updated_discount;
        /**
         * "1" shows the redeem button.
         */
        @SerializedName("destaflag")
        @Expose
        private String destaflag;
        /**
         * Redeemable is a separate key from is_redeem; this class does not tie the two together.
         */
        @SerializedName("redeemable")
        @Expose
        private String redeemable;
        /**
         * Kept as text, so ids are compared with equals, not ==.
         */
        @SerializedName("product_id")
        @Expose
        private String product_id;
        /**
         * A URL, "No Image Found" or empty. Must be present: a null stops the row bind.
         */
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("technical")
        @Expose
        private String technical;
        /**
         * Product_unit and product_seller map to camelCase fields, so renaming a field here leaves
         * the JSON key that is read unchanged.
         */
        @SerializedName("product_unit")
        @Expose
        private String productUnit;
        @SerializedName("product_seller")
        @Expose
        private String productSeller;
        /**
         * Client-side tick state, not part of the JSON.
         */
        private boolean isSelected;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * Returns the raw price text, which may be a marker value rather than a number, so parse
         * only after ruling those out.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getIs_redeem() {
            return is_redeem;
        }

        public void setIs_redeem(String is_redeem) {
            this.is_redeem = is_redeem;
        }

        public String getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(String total_saving) {
            this.total_saving = total_saving;
        }

        public String getCalculated_disc() {
            return calculated_disc;
        }

        public void setCalculated_disc(String calculated_disc) {
            this.calculated_disc = calculated_disc;
        }

        public String getUpdate_offer() {
            return update_offer;
        }

        public void setUpdate_offer(String update_offer) {
            this.update_offer = update_offer;
        }

        public String getUpdated_price() {
            return updated_price;
        }

        public void setUpdated_price(String updated_price) {
            this.updated_price = updated_price;
        }

        public String getUpdated_discount() {
            return updated_discount;
        }

        public void setUpdated_discount(String updated_discount) {
            this.updated_discount = updated_discount;
        }

        public String getDestaflag() {
            return destaflag;
        }

        public void setDestaflag(String destaflag) {
            this.destaflag = destaflag;
        }

        public String getRedeemable() {
            return redeemable;
        }

        public void setRedeemable(String redeemable) {
            this.redeemable = redeemable;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        /**
         * Returns the stored text as is; a null image is passed straight through, and no
         * placeholder is substituted here.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTechnical() {
            return technical;
        }

        public void setTechnical(String technical) {
            this.technical = technical;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getProductSeller() {
            return productSeller;
        }

        public void setProductSeller(String productSeller) {
            this.productSeller = productSeller;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The tick lives only on this instance and starts false after parsing. A second parse of
         * the same product yields a separate object that is unticked again.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * One map point of the booking list, read back by the booking map screen.
     */
    public static class Base {

        /**
         * These are Doubles, unlike the text coordinates at the top level. A JSON number fills
         * them directly, and a missing key leaves null, which throws if unboxed to double.
         */
        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;
        @SerializedName("marketname")
        @Expose
        private String marketname;
        /**
         * Amounts and counts kept as text, like the totals above.
         */
        @SerializedName("total_price")
        @Expose
        private String totalPrice;
        @SerializedName("no_of_products")
        @Expose
        private String noOfProducts;

        /**
         * Boxed result; test for null before using it as a double.
         */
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
}
