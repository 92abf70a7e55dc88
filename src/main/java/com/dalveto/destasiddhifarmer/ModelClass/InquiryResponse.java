package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the farmerinquiry reply (a product added to the cart from the scheme details).
 */
public class InquiryResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * The new cart count as text: shown as it is and parsed with Integer.parseInt, so it
     * must hold a whole number when present.
     */
    @SerializedName("qty")
    @Expose
    private String qty;

    /**
     * The server's text, toasted when error is true.
     */
    @SerializedName("output")
    @Expose
    private String output;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
