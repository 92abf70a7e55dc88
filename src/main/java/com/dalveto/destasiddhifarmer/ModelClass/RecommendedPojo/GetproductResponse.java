/*
 * Gson maps the getproduct reply onto three nested types: the outer object holds the error flag
 * and a list of Product, and each Product carries its text fields, a Review list and a
 * ProductVideo list. Gson creates each object through its no-argument constructor, so field
 * initializers run first and only keys present in the JSON overwrite them; an absent key leaves
 * the initial value, either an empty list or null. The getters and setters only read or swap
 * references and do no checking or copying, so callers see and change the same lists Gson built.
 */
package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getproduct: the product page with its reviews and videos. error is boxed, so it stays
 * null when the key is absent, and unboxing that null throws.
 */
public class GetproductResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list; the caller adds all of it to the adapter without a null check.
     */
    @SerializedName("product")
    @Expose
    private List<Product> product = new ArrayList<>();

    /**
     * Returns the boxed flag unchanged, so the caller decides how to treat null.
     */
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Hands out the live list, so adding or clearing through it changes this reply.
     */
    public List<Product> getProduct() {
        return product;
    }

    /**
     * Replaces the list reference; passing null discards the empty default, and getProduct then
     * returns null.
     */
    public void setProduct(List<Product> product) {
        this.product = product;
    }

    /**
     * One product. All values are text; product_rating goes through Float.parseFloat("" + value),
     * so it should be a number when present.
     */
    public static class Product {

        /**
         * Starts as an empty list: one screen calls size() on it without a null check.
         */
        @SerializedName("review")
        @Expose
        private List<Review> review = new ArrayList<>();
        /**
         * Null when absent; the callers check for null and hide the video card.
         */
        @SerializedName("product_videos")
        @Expose
        private List<ProductVideo> productVideos;
        /**
         * The product id used to identify this product in later requests.
         */
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("product_seller")
        @Expose
        private String productSeller;
        @SerializedName("product_unit")
        @Expose
        private String product_unit;
        @SerializedName("sub_cat")
        @Expose
        private String sub_cat;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * Held as text even when the server sends a number; Gson turns a JSON number into a String
         * for a String field.
         */
        @SerializedName("product_rating")
        @Expose
        private String productRating;
        /**
         * Price and discount stay as text; any arithmetic on them needs an explicit parse by the
         * caller.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("product_discount")
        @Expose
        private String productDiscount;
        @SerializedName("product_short")
        @Expose
        private String productShort;
        @SerializedName("product_long")
        @Expose
        private String productLong;
        /**
         * The scheme id is passed through as text, and it stays null when the reply has no such
         * key.
         */
        @SerializedName("scheme_id")
        @Expose
        private String scheme_id;

        /**
         * Returns the live review list, which is empty rather than null unless a setter or the
         * JSON put null there.
         */
        public List<Review> getReview() {
            return review;
        }

        /**
         * Setting null removes the empty-list default, so size() on the result would then throw.
         */
        public void setReview(List<Review> review) {
            this.review = review;
        }

        public List<ProductVideo> getProductVideos() {
            return productVideos;
        }

        /**
         * Null is allowed here; callers already treat a null video list as no videos.
         */
        public void setProductVideos(List<ProductVideo> productVideos) {
            this.productVideos = productVideos;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSeller() {
            return productSeller;
        }

        public void setProductSeller(String productSeller) {
            this.productSeller = productSeller;
        }

        public String getProduct_unit() {
            return product_unit;
        }

        public void setProduct_unit(String product_unit) {
            this.product_unit = product_unit;
        }

        public String getSub_cat() {
            return sub_cat;
        }

        public void setSub_cat(String sub_cat) {
            this.sub_cat = sub_cat;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        /**
         * Returns the raw text, so a value like "4.5" parses and a non-number throws
         * NumberFormatException in Float.parseFloat.
         */
        public String getProductRating() {
            return productRating;
        }

        public void setProductRating(String productRating) {
            this.productRating = productRating;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductDiscount() {
            return productDiscount;
        }

        public void setProductDiscount(String productDiscount) {
            this.productDiscount = productDiscount;
        }

        public String getProductShort() {
            return productShort;
        }

        public void setProductShort(String productShort) {
            this.productShort = productShort;
        }

        public String getProductLong() {
            return productLong;
        }

        public void setProductLong(String productLong) {
            this.productLong = productLong;
        }

        public String getScheme_id() {
            return scheme_id;
        }

        public void setScheme_id(String scheme_id) {
            this.scheme_id = scheme_id;
        }
    }

    /**
     * One customer review. rating is text parsed with Float.parseFloat; pic is an image URL or "No
     * Image Found".
     */
    public static class Review {

        /**
         * The reviewer's display name, shown as given.
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The review date is kept as the server's text, with no date parsing here.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("rating")
        @Expose
        private String rating;
        @SerializedName("review")
        @Expose
        private String review;
        /**
         * A URL or the fixed "No Image Found" text, so compare with that text before loading it as
         * an image.
         */
        @SerializedName("pic")
        @Expose
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getReview() {
            return review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One product video: its thumbnail URL and the id used to fetch the full video.
     */
    public static class ProductVideo {

        /**
         * Text id, passed on as given when the full video is fetched.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * URL of the preview image shown before the video is opened.
         */
        @SerializedName("video_thumbnail")
        @Expose
        private String videoThumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public void setVideoThumbnail(String videoThumbnail) {
            this.videoThumbnail = videoThumbnail;
        }
    }
}
