package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the viewmore and searchrecommended replies: one page of recommended products.
 */
public class RecomendedDetailsRes {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list: its size() is read without a null check.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<Product>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One recommended product row.
     */
    public static class Product {

        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("seller_name")
        @Expose
        private String sellerName;

        /**
         * Text: "No ratings found" or a number read with Float.parseFloat.
         */
        @SerializedName("rating")
        @Expose
        private String rating;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("product_id")
        @Expose
        private String productId;

        /**
         * Checkbox state of the row; not part of the JSON the screen reads.
         */
        private boolean isSelected;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
