/*
 * Gson builds a nested tree from a redeem JSON reply. The top object holds an error flag and a
 * RedeemDetails, which holds integer totals, an online flag, a string amount and a list of Dealer.
 * Each Dealer holds a list of Product read from the key scheme, and each Product holds a list of
 * PaymentType. Data is reached downward through getters, and Product carries its own dealer_id
 * string rather than a reference to its Dealer. Dealer also has isSelected, which has no JSON key
 * annotation and can be set locally.
 */
package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemResponse {

    @SerializedName("redeemDetails")
    @Expose
    private RedeemDetails redeemDetails;

    /**
     * Stays null when the key is absent, so unboxing it needs a null check.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    public RedeemDetails getRedeemDetails() {
        return redeemDetails;
    }

    public void setRedeemDetails(RedeemDetails redeemDetails) {
        this.redeemDetails = redeemDetails;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * One dealer entry, whose product list is read from the JSON key scheme, not product.
     */
    public class Dealer {

        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        private Boolean isSelected;
        @SerializedName("dealername")
        @Expose
        private String dealername;
        @SerializedName("scheme")
        @Expose
        private List<Product> product = null;
        @SerializedName("total")
        @Expose
        private Integer total;

        @SerializedName("redeem")
        @Expose
        private String redeem;

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        /**
         * Gson reads fields directly and ignores accessor names, so renaming this getter does not
         * change the JSON key.
         */
        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public String getDealername() {
            return dealername;
        }

        public void setDealername(String dealername) {
            this.dealername = dealername;
        }

        public List<Product> getProduct() {
            return product;
        }

        public void setProduct(List<Product> product) {
            this.product = product;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public String getRedeem() {
            return redeem;
        }

        public void setRedeem(String redeem) {
            this.redeem = redeem;
        }
    }

    /**
     * Wraps a single value string, and Product keeps a list of these under payment_type.
     */
    public class PaymentType {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public class Product {

        /**
         * Uses the same key as Dealer.dealerId, so a product can be matched to its dealer by
         * comparing the two strings.
         */
        @SerializedName("dealer_id")
        @Expose
        private String dealerId;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Prices are Strings: a JSON number such as 450 arrives as "450", so arithmetic on it
         * needs parsing first.
         */
        @SerializedName("dealer_price")
        @Expose
        private String dealerPrice;
        @SerializedName("MRP")
        @Expose
        private String mRP;


        @SerializedName("payment_type")
        @Expose
        private List<PaymentType> paymentType = null;


        /**
         * Field and accessors keep the snake_case name seller_name, the same as the key.
         */
        @SerializedName("seller_name")
        @Expose
        private String seller_name;


        public List<PaymentType> getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(List<PaymentType> paymentType) {
            this.paymentType = paymentType;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }


        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(String dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public String getMRP() {
            return mRP;
        }

        public void setMRP(String mRP) {
            this.mRP = mRP;
        }

    }

    /**
     * Amounts for a redeem: save, balance and subtotal are Integer, online_amount is a String,
     * plus the list of dealers.
     */
    public class RedeemDetails {

        @SerializedName("save")
        @Expose
        private Integer save;
        @SerializedName("balance")
        @Expose
        private Integer balance;
        @SerializedName("dealer")
        @Expose
        private List<Dealer> dealer = null;


        /**
         * Gson maps is_online straight to this field, so the getOnline and setOnline names play no
         * part in parsing.
         */
        @SerializedName("is_online")
        @Expose
        private Boolean isOnline;

        @SerializedName("subtotal")
        @Expose
        private Integer subtotal;



        /**
         * Unlike the Integer totals, this is a String, so a fractional amount such as 99.50 parses
         * as "99.50" without failing.
         */
        @SerializedName("online_amount")
        @Expose
        private String onlineAmount;


        public String getOnlineAmount() {
            return onlineAmount;
        }

        public void setOnlineAmount(String onlineAmount) {
            this.onlineAmount = onlineAmount;
        }

        public Boolean getOnline() {
            return isOnline;
        }

        public void setOnline(Boolean online) {
            isOnline = online;
        }

        public List<Dealer> getDealer() {
            return dealer;
        }

        public void setDealer(List<Dealer> dealer) {
            this.dealer = dealer;
        }

        public Integer getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(Integer subtotal) {
            this.subtotal = subtotal;
        }

        public Integer getSave() {
            return save;
        }

        public void setSave(Integer save) {
            this.save = save;
        }

        public Integer getBalance() {
            return balance;
        }

        public void setBalance(Integer balance) {
            this.balance = balance;
        }

    }
}
