/*
 * Models the product-listing reply. Gson fills each field from the JSON key given in its
 * @SerializedName, whatever the field's position in the class, so the fields scattered between the
 * methods bind the same way. Besides the products list, the reply carries the search and sort
 * values as text, counts such as total_count and cart_count as strings, a popup flag and a promo
 * code. It also holds two nested objects, Activity and Advertisement, which stay null when their
 * keys are absent.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewProductResponse {

    /**
     * Boxed Boolean, so it stays null when the popup key is missing. Unboxing it in a plain if
     * statement would then throw a NullPointerException.
     */
    @SerializedName("popup")
    @Expose
    private Boolean popup;
    @SerializedName("activity")
    @Expose
    private Activity activity;
    @SerializedName("search_term")
    @Expose
    private String search_term;
    @SerializedName("seller_logo")
    @Expose
    private String sellerLogo;
    /**
     * Kept as text, so a caller needing a number must parse it; for example,
     * Integer.parseInt("12") gives 12. A missing key leaves null, which parseInt rejects with a
     * NumberFormatException.
     */
    @SerializedName("total_count")
    @Expose
    private String total_count;
    @SerializedName("sortby")
    @Expose
    private String sortby;
    @SerializedName("sortval")
    @Expose
    private String sortval;

    public Boolean getPopup() {
        return popup;
    }

    public void setPopup(Boolean popup) {
        this.popup = popup;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @SerializedName("category")
    @Expose
    private String category;


    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getSortval() {
        return sortval;
    }

    public void setSortval(String sortval) {
        this.sortval = sortval;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSearch_term() {
        return search_term;
    }

    public void setSearch_term(String search_term) {
        this.search_term = search_term;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    @SerializedName("promo_code")
    @Expose
    private String promo_code;
    @SerializedName("rewards")
    @Expose
    private String rewards;

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @SerializedName("advertisement")
    @Expose
    private Advertisement advertisement;


    /**
     * Null rather than false when the reply omits error, so unboxing it directly can throw a
     * NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("cart_count")
    @Expose
    private String cartCount;
    @SerializedName("is_first")
    @Expose
    private String isFirst;
    /**
     * Initialized to an empty list, so a reply without a products key still gives an iterable
     * list. setProducts stores the passed reference itself rather than a copy.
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

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * Inner class with both plain setters and with-methods. Each with-method sets one field and
     * returns the same object, so calls can be chained: a.withId("3").withName("x") leaves a
     * holding both values.
     */
    public class Activity {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Activity withId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Activity withName(String name) {
            this.name = name;
            return this;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Activity withImage(String image) {
            this.image = image;
            return this;
        }

    }

    /**
     * Pair of text fields for the advertisement. The whole object is null when the reply has no
     * advertisement key.
     */
    public class Advertisement {

        @SerializedName("ad_id")
        @Expose
        private String adId;
        @SerializedName("ad_image")
        @Expose
        private String adImage;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

    }
}
