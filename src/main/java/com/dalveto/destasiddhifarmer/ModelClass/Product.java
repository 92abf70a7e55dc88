/*
 * Describes one product entry as decoded by Gson from a JSON object. Every catalogue value,
 * including price, discount, rating and days remaining, is stored as text, except
 * percent_discount. One extra flag, isSelected, is not tied to a named JSON key; it starts false
 * and changes only through setSelected.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("technical")
    @Expose
    private String technical;
    @SerializedName("product_seller")
    @Expose
    private String productSeller;
    @SerializedName("product_unit")
    @Expose
    private String productUnit;
    @SerializedName("variety")
    @Expose
    private String variety;
    /**
     * Price and discount arrive as strings, so arithmetic needs parsing first; for example,
     * Double.parseDouble("120.50") gives 120.5. A null left by a missing key makes that call throw
     * a NullPointerException.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("product_discount")
    @Expose
    private String productDiscount;
    @SerializedName("product_image")
    @Expose
    private String productImage;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("days_remaining")
    @Expose
    private String daysRemaining;
    /**
     * Field and accessor names keep the JSON spelling with underscores, so getDealer_id and
     * getDesta_flag read the dealer_id and desta_flag keys.
     */
    @SerializedName("dealer_id")
    @Expose
    private String dealer_id;
    @SerializedName("desta_flag")
    @Expose
    private String desta_flag;

    /**
     * Returns the boxed Integer as stored, so it is null when percent_discount was absent.
     * Assigning the result to an int unboxes it and would then throw a NullPointerException.
     */
    public Integer getPercent_discount() {
        return percent_discount;
    }

    public void setPercent_discount(Integer percent_discount) {
        this.percent_discount = percent_discount;
    }

    /**
     * The only numeric field from the JSON here. Gson reads a number such as 15 into it, but a
     * fractional value such as 15.5 cannot be held in an Integer and makes decoding fail.
     */
    @SerializedName("percent_discount")
    @Expose
    private Integer percent_discount;

    private boolean isSelected;

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getDesta_flag() {
        return desta_flag;
    }

    public void setDesta_flag(String desta_flag) {
        this.desta_flag = desta_flag;
    }

    public String getSpecial_flag() {
        return special_flag;
    }

    public void setSpecial_flag(String special_flag) {
        this.special_flag = special_flag;
    }

    @SerializedName("special_flag")
    @Expose
    private String special_flag;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTechnical() {
        return technical;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public String getProductSeller() {
        return productSeller;
    }

    public void setProductSeller(String productSeller) {
        this.productSeller = productSeller;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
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

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }
}
