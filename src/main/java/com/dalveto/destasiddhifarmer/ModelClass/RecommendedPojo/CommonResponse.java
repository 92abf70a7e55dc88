package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Short reply shared by recommended, multirecommend and removebulkcart. error is boxed, so it stays
 * null when the key is absent, and unboxing that null throws.
 */
public class CommonResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Cart count after removebulkcart. Text holding a whole number: the caller parses it with
     * Integer.parseInt without a try, so it must be numeric when present.
     */
    @SerializedName("cart_val")
    @Expose
    private String cart_val;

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

    public String getCart_val() {
        return cart_val;
    }

    public void setCart_val(String cart_val) {
        this.cart_val = cart_val;
    }
}
