package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the close_bids reply: the error flag and the msg text shown in the dialog.
 */
public class CloseBidResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
