package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the booked-products reply.
 */
public class BookedProdResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list when the key is absent. An explicit JSON null sets it to null,
     * which the fragment shows as "no data".
     */
    @SerializedName("product")
    @Expose
    private List<BookedProduct> product = new ArrayList<BookedProduct>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<BookedProduct> getProduct() {
        return product;
    }

    public void setProduct(List<BookedProduct> product) {
        this.product = product;
    }

}
