package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the verifypromo reply. error is compared with != true, so the reply must carry it.
 */
public class PromocodeResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * The verified code; when present it replaces the code typed in the form.
     */
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
