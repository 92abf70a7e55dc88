/*
 * Carries one cart line as Gson maps it from JSON through the @SerializedName keys, plus a local
 * selection flag the list code can toggle. Nothing is converted on the way in: price, discount and
 * qty come back as the exact text the server sent, so arithmetic needs parsing first. A key absent
 * from the reply leaves its field null.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product in the flat cart. Price, discount and quantity stay Strings; the
 * image may be the literal "No Image Found".
 */
public class CartProduct {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("technical")
    @Expose
    private String technical;
    @SerializedName("product_unit")
    @Expose
    private String productUnit;
    @SerializedName("seller")
    @Expose
    private String seller;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * A non-numeric price or qty, such as an empty string, fails only when a caller parses it, not
     * while Gson reads it into this String field.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("scheme")
    @Expose
    private String scheme;
    /**
     * Kept as text, so dealer ids are compared with equals, not ==.
     */
    @SerializedName("dealer_id")
    @Expose
    private String dealer_id;
    /**
     * Client-side tick state, not part of the JSON.
     */
    private boolean isSelected;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * A freshly parsed product starts with the flag false. Calling this setter is how a tick is
     * recorded, and the tick stays on this instance only.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
