/*
 * Holds one booked product as Gson fills it from JSON: each @SerializedName key feeds the field
 * beside it, and each getter returns the stored value unchanged.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one booked product. All values are plain Strings.
 */
public class BookedProduct {

    /**
     * None of these fields has an initializer, so a key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("sellername")
    @Expose
    private String sellername;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * The JSON key product_image maps to a camelCase field, so renaming the field leaves the key
     * that is read unchanged, while changing the key string breaks the mapping.
     */
    @SerializedName("product_image")
    @Expose
    private String productImage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSellername() {
        return sellername;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    /**
     * Discount is plain text, so any arithmetic on it needs parsing first.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

}
