/*
 * Gson fills this class from the orderhistory reply: the outer object holds the error flag and a
 * list of OrderHistory rows, and each row holds one order's fields as plain Strings. Gson sets the
 * fields by reflection under their @SerializedName keys, and any key the JSON leaves out stays
 * null. No value is checked or converted here, so numeric text such as latitude or the ids reaches
 * callers unchanged.
 */
package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to orderhistory: the user's booked orders. error is boxed, so it stays null when the key is
 * absent, and unboxing that null throws.
 */
public class OrderHistoryResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when absent; the caller then shows its no-data text.
     */
    @SerializedName("order_history")
    @Expose
    private List<OrderHistory> orderHistory;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it change this response;
     * unlike the lists of RequestDetailsResp and SentFriendResponse it has no initial value, so a
     * reply without order_history gives null rather than an empty list.
     */
    public List<OrderHistory> getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(List<OrderHistory> orderHistory) {
        this.orderHistory = orderHistory;
    }

    /**
     * One booked order. All values are text. order_id, dealer_id, scheme_id and product_id are sent
     * with the bill upload; latitude and longitude are parsed with Double.parseDouble for
     * directions; billupload is "no bill" or the bill image URL.
     */
    public static class OrderHistory {

        /**
         * Each id is a String, so Gson maps it whether the JSON sends a number or a quoted string:
         * an id sent as 12 comes back as "12".
         */
        @SerializedName("order_id")
        @Expose
        private String orderId;
        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("sellername")
        @Expose
        private String sellername;
        @SerializedName("dealername")
        @Expose
        private String dealername;
        @SerializedName("discount")
        @Expose
        private String discount;
        @SerializedName("booking_msg")
        @Expose
        private String booking_msg;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("contact_num")
        @Expose
        private String contactNum;
        @SerializedName("billupload")
        @Expose
        private String billupload;
        /**
         * Kept as text: Double.parseDouble("18.52") gives 18.52, a null throws
         * NullPointerException, and "" or other non-numeric text throws NumberFormatException.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        /**
         * Same text form and parsing rules as latitude; the two keys are mapped independently, so
         * a row can carry one and lack the other.
         */
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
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

        public String getSellername() {
            return sellername;
        }

        public void setSellername(String sellername) {
            this.sellername = sellername;
        }

        public String getDealername() {
            return dealername;
        }

        public void setDealername(String dealername) {
            this.dealername = dealername;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getBooking_msg() {
            return booking_msg;
        }

        public void setBooking_msg(String booking_msg) {
            this.booking_msg = booking_msg;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getContactNum() {
            return contactNum;
        }

        public void setContactNum(String contactNum) {
            this.contactNum = contactNum;
        }

        public String getBillupload() {
            return billupload;
        }

        public void setBillupload(String billupload) {
            this.billupload = billupload;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
