/*
 * Gson model for a cart reply with a message, a numeric cart_val and an error flag. Each field is
 * read from the JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartQuantResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Declared as an Integer, so Gson accepts a JSON number or a quoted whole number here, and any
     * other text fails the parse.
     */
    @SerializedName("cart_val")
    @Expose
    private Integer cartVal;
    /**
     * A boxed Boolean, so it stays null when the key is missing.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The cartVal
     */
    public Integer getCartVal() {
        return cartVal;
    }

    /**
     * 
     * @param cartVal
     *     The cart_val
     */
    public void setCartVal(Integer cartVal) {
        this.cartVal = cartVal;
    }

    /**
     * 
     * @return
     *     The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(Boolean error) {
        this.error = error;
    }

}
