/*
 * Gson model for a checkout reply with cart_val, an error flag and an output string. Each field is
 * read from the JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutResponse {

    /**
     * Kept as a String, so Gson stores a numeric cart_val as its text, for example 3 as "3".
     */
    @SerializedName("cart_val")
    @Expose
    private String cart_val;
    /**
     * A boxed Boolean, so it stays null when the key is missing.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("output")
    @Expose
    private String output;

    /**
     * 
     * @return
     *     The cart_val
     */
    public String getCart_val() {
        return cart_val;
    }

    /**
     * 
     * @param cart_val
     *     The cart_val
     */
    public void setCart_val(String cart_val) {
        this.cart_val = cart_val;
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

    /**
     * 
     * @return
     *     The output
     */
    public String getOutput() {
        return output;
    }

    /**
     * 
     * @param output
     *     The output
     */
    public void setOutput(String output) {
        this.output = output;
    }

}
