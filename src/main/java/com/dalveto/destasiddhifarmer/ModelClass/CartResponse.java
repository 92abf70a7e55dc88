package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the flat cart reply. Latitude, longitude and carttotal are Strings that callers
 * parse, so non-numeric values throw there.
 */
public class CartResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("carttotal")
    @Expose
    private String carttotal;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("yousave")
    @Expose
    private String yousave;
    /**
     * Starts as an empty list, so an absent key gives an empty cart. An explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("product")
    @Expose
    private List<CartProduct> product = new ArrayList<CartProduct>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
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

    public List<CartProduct> getProduct() {
        return product;
    }

    public void setProduct(List<CartProduct> product) {
        this.product = product;
    }

}
