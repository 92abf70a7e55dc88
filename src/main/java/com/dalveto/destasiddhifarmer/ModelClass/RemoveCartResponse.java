package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the removefromcart reply.
 */
public class RemoveCartResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * The cart count after the removal, as text; it is parsed with Integer.parseInt.
     */
    @SerializedName("cart")
    @Expose
    private String cart;

    /**
     * The echoed row position, as text; it is parsed with Integer.parseInt.
     */
    @SerializedName("position")
    @Expose
    private String position;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
