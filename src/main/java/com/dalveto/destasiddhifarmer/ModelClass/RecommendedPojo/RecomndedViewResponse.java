package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to currentorder: the products of one booked order and an optional booking message. error is
 * boxed, so it stays null when the key is absent, and unboxing that null throws.
 */
public class RecomndedViewResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when absent, which skips the message dialog.
     */
    @SerializedName("booking_msg")
    @Expose
    private BookingMsg bookingMsg;
    /**
     * Starts as an empty list because size() is called on it without a null check.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<>();
    /**
     * Shown after "Order Id: ".
     */
    @SerializedName("orderid")
    @Expose
    private String orderid;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public BookingMsg getBookingMsg() {
        return bookingMsg;
    }

    public void setBookingMsg(BookingMsg bookingMsg) {
        this.bookingMsg = bookingMsg;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Message shown after booking: its text and an optional image URL (null or "" for none).
     */
    public static class BookingMsg {

        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        @SerializedName("message_text")
        @Expose
        private String messageText;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getMessageText() {
            return messageText;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }
    }

    /**
     * One booked product; all values are shown as text.
     */
    public static class Product {

        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("productname")
        @Expose
        private String productname;
        @SerializedName("sellername")
        @Expose
        private String sellername;
        @SerializedName("subcat")
        @Expose
        private String subcat;
        @SerializedName("variety")
        @Expose
        private String variety;
        @SerializedName("shopname")
        @Expose
        private String shopname;
        @SerializedName("qty")
        @Expose
        private String qty;

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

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

        public String getSubcat() {
            return subcat;
        }

        public void setSubcat(String subcat) {
            this.subcat = subcat;
        }

        public String getVariety() {
            return variety;
        }

        public void setVariety(String variety) {
            this.variety = variety;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
