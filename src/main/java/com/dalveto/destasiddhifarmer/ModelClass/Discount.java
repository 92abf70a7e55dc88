/*
 * Holds one discount row as Gson fills it from JSON, taking the product and seller names from the
 * productname and sellername keys and leaving each null when its key is absent.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one discounted product row: product and seller names as Strings.
 */
public class Discount {

    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("sellername")
    @Expose
    private String sellername;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSellername() {
        return sellername;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

}
