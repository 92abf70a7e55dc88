/*
 * Holds a JSON reply with an error flag and a seller logo string, filled by Gson from the keys
 * "error" and "seller_logo"; either field stays null when its key is missing.
 */
package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemsResponse {

    @SerializedName("seller_logo")
    @Expose
    private String sellerLogo;

    @SerializedName("error")
    @Expose
    private Boolean error;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }
}
