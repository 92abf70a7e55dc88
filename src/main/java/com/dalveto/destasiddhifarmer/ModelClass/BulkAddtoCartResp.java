package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the bulk add-to-cart reply: an error flag, a quantity and an output string.
 */
public class BulkAddtoCartResp {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * qty is an Integer object. It is null when the key is missing, and unboxing it to int then
     * throws a NullPointerException.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;
    @SerializedName("output")
    @Expose
    private String output;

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
     *     The qty
     */
    public Integer getQty() {
        return qty;
    }

    /**
     * 
     * @param qty
     *     The qty
     */
    public void setQty(Integer qty) {
        this.qty = qty;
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
