package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model shared by the createorder and writereview replies.
 */
public class ReviewResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * An Integer, because it is put as an intent extra that the booked-product screen
     * reads with getIntExtra("orderid", 0); a String would arrive there as 0.
     */
    @SerializedName("orderid")
    @Expose
    private Integer orderid;

    /**
     * The points earned for a review, shown in the rewards dialog.
     */
    @SerializedName("points")
    @Expose
    private String points;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getOrderid() {
        return orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
