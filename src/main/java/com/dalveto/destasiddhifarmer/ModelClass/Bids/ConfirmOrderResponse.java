package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the currentorder_new reply: the booked products grouped by dealer order, with
 * subtotal, yousave and the cart total.
 */
public class ConfirmOrderResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("yousave")
    @Expose
    private String yousave;
    /**
     * Text holding a whole number. The caller parses "" + carttotal with Integer.parseInt.
     */
    @SerializedName("carttotal")
    @Expose
    private String carttotal;
    /**
     * One entry per dealer. Must be present when error is false; the caller calls size() on it.
     */
    @SerializedName("order")
    @Expose
    private List<Order> order = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getYousave() {
        return yousave;
    }

    public void setYousave(String yousave) {
        this.yousave = yousave;
    }

    public String getCarttotal() {
        return carttotal;
    }

    public void setCarttotal(String carttotal) {
        this.carttotal = carttotal;
    }

    public List<Order> getOrder() {
        return order;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    /**
     * One dealer group of the booked order.
     */
    public static class Order {

        @SerializedName("dealer_name")
        @Expose
        private String dealerName;
        /**
         * Must be present: the expandable list counts children with size() on it.
         */
        @SerializedName("product")
        @Expose
        private List<Product> product = null;

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public List<Product> getProduct() {
            return product;
        }

        public void setProduct(List<Product> product) {
            this.product = product;
        }
    }

    /**
     * One booked product of an order. All values are text, shown as sent.
     */
    public static class Product {

        /**
         * A URL, or empty for no image.
         */
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("productname")
        @Expose
        private String productname;
        @SerializedName("subcat")
        @Expose
        private String subcat;
        @SerializedName("variety")
        @Expose
        private String variety;
        @SerializedName("sellername")
        @Expose
        private String sellername;
        @SerializedName("discount")
        @Expose
        private String discount;
        /**
         * "No MRP" or "0" hides the struck-out price.
         */
        @SerializedName("price")
        @Expose
        private String price;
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

        public String getSellername() {
            return sellername;
        }

        public void setSellername(String sellername) {
            this.sellername = sellername;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
