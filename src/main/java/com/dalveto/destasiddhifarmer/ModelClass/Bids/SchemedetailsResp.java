/*
 * Gson binds the productSchemeDetails JSON onto these classes. The outer object holds the error
 * flag and a list of Product, and each Product nests its banner images, dealers, reviews, videos
 * and three lists of related products. Gson fills the fields by reflection through the
 * @SerializedName keys and does not call the setters, so renaming a Java field is harmless but
 * changing a key string breaks that binding. No method does more than store or return a field:
 * nothing is checked, converted or copied, and most values stay as text.
 */
package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the productSchemeDetails reply: a scheme's product with its images, dealers,
 * reviews, videos and related products.
 */
public class SchemedetailsResp {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("product")
    @Expose
    private List<Product> product = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Returns the list Gson built, not a copy, so an add or remove by a caller changes this reply
     * object. The key is product but holds an array: if the server sends a single JSON object
     * under it, Gson throws while parsing instead of giving a one-item list.
     */
    public List<Product> getProduct() {
        return product;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    /**
     * The product of the scheme and everything shown on its details page.
     */
    public static class Product {

        /**
         * Each entry is an object with image_url, unlike the single product_image string further
         * down. An absent key leaves this list null, not empty.
         */
        @SerializedName("product_images")
        @Expose
        private List<ProductImage> productImages = null;
        /**
         * The dealer the page is shown for; same members as a dealer_details entry.
         */
        @SerializedName("selected_dealer")
        @Expose
        private DealerDetail selectedDealer;
        /**
         * Kept as text like every id here. Gson also reads a JSON number into a String field as
         * its digits, so 12 and "12" both bind as "12".
         */
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * "1" shows the special discount.
         */
        @SerializedName("is_update")
        @Expose
        private String is_update;
        /**
         * Kept as text next to is_update; nothing here checks that it holds a number or formats
         * it.
         */
        @SerializedName("update_discount")
        @Expose
        private String update_discount;
        /**
         * "0" hides the struck-out price.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        /**
         * Coordinates as text, parsed with Double.parseDouble for directions.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        /**
         * Paired with latitude. A null or non-numeric value makes Double.parseDouble throw, with
         * NullPointerException and NumberFormatException respectively, so both keys must carry
         * decimal text.
         */
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * The same key also appears inside each DealerDetail; the two are bound separately and
         * nothing here keeps them equal.
         */
        @SerializedName("dealer_id")
        @Expose
        private String dealer_id;
        /**
         * "0 Saving" hides the saving.
         */
        @SerializedName("calculated_disc")
        @Expose
        private String calculatedDisc;
        /**
         * Gson leaves the field at its initial null when the key is missing, so code that takes
         * size() or loops over it needs the key present or a null check.
         */
        @SerializedName("review")
        @Expose
        private List<Review> review = null;
        /**
         * Entries share the DealerDetail class with selected_dealer, so a field added to
         * DealerDetail is bound in both places.
         */
        @SerializedName("dealer_details")
        @Expose
        private List<DealerDetail> dealerDetails = null;
        /**
         * This list, similar and othersbuy all use Fromseller, so the three kinds of related
         * product carry the same members.
         */
        @SerializedName("fromseller")
        @Expose
        private List<Fromseller> fromseller = null;
        @SerializedName("similar")
        @Expose
        private List<Fromseller> similar = null;
        /**
         * Same element type as fromseller and similar; entries keep the order of the JSON array.
         */
        @SerializedName("othersbuy")
        @Expose
        private List<Fromseller> othersbuy = null;
        /**
         * Each entry gives only a thumbnail and an id; the video itself is not part of this reply.
         */
        @SerializedName("product_videos")
        @Expose
        private List<ProductVideo> productVideos = null;
        @SerializedName("product_seller")
        @Expose
        private String productSeller;
        /**
         * A single image string, separate from the product_images list; nothing here keeps the two
         * in step.
         */
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * Same key as Fromseller.schemeId, bound here for the product itself.
         */
        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        /**
         * HTML. Must be present: the caller compares it without a null check.
         */
        @SerializedName("product_long")
        @Expose
        private String productLong;
        /**
         * HTML.
         */
        @SerializedName("product_short")
        @Expose
        private String productShort;
        /**
         * "0" hides the discount.
         */
        @SerializedName("product_discount")
        @Expose
        private String productDiscount;
        @SerializedName("product_unit")
        @Expose
        private String productUnit;
        /**
         * Rating as text, parsed with Float.parseFloat.
         */
        @SerializedName("rating")
        @Expose
        private String rating;

        public List<ProductImage> getProductImages() {
            return productImages;
        }

        public void setProductImages(List<ProductImage> productImages) {
            this.productImages = productImages;
        }

        public DealerDetail getSelectedDealer() {
            return selectedDealer;
        }

        /**
         * Stores the reference as given. If a caller passes an object that is also in
         * dealerDetails, a change made through one is seen through the other.
         */
        public void setSelectedDealer(DealerDetail selectedDealer) {
            this.selectedDealer = selectedDealer;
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

        public String getIs_update() {
            return is_update;
        }

        public void setIs_update(String is_update) {
            this.is_update = is_update;
        }

        public String getUpdate_discount() {
            return update_discount;
        }

        public void setUpdate_discount(String update_discount) {
            this.update_discount = update_discount;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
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

        public String getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getCalculatedDisc() {
            return calculatedDisc;
        }

        public void setCalculatedDisc(String calculatedDisc) {
            this.calculatedDisc = calculatedDisc;
        }

        public List<Review> getReview() {
            return review;
        }

        public void setReview(List<Review> review) {
            this.review = review;
        }

        public List<DealerDetail> getDealerDetails() {
            return dealerDetails;
        }

        public void setDealerDetails(List<DealerDetail> dealerDetails) {
            this.dealerDetails = dealerDetails;
        }

        public List<Fromseller> getFromseller() {
            return fromseller;
        }

        public void setFromseller(List<Fromseller> fromseller) {
            this.fromseller = fromseller;
        }

        public List<Fromseller> getSimilar() {
            return similar;
        }

        public void setSimilar(List<Fromseller> similar) {
            this.similar = similar;
        }

        public List<Fromseller> getOthersbuy() {
            return othersbuy;
        }

        public void setOthersbuy(List<Fromseller> othersbuy) {
            this.othersbuy = othersbuy;
        }

        public List<ProductVideo> getProductVideos() {
            return productVideos;
        }

        public void setProductVideos(List<ProductVideo> productVideos) {
            this.productVideos = productVideos;
        }

        public String getProductSeller() {
            return productSeller;
        }

        public void setProductSeller(String productSeller) {
            this.productSeller = productSeller;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getProductLong() {
            return productLong;
        }

        public void setProductLong(String productLong) {
            this.productLong = productLong;
        }

        public String getProductShort() {
            return productShort;
        }

        public void setProductShort(String productShort) {
            this.productShort = productShort;
        }

        public String getProductDiscount() {
            return productDiscount;
        }

        public void setProductDiscount(String productDiscount) {
            this.productDiscount = productDiscount;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        /**
         * Returns the text as received. Float.parseFloat throws on null and on an empty or
         * non-numeric string, so a missing rating must be handled before parsing; "4.5" parses to
         * 4.5f.
         */
        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }

    /**
     * One banner image of the product.
     */
    public static class ProductImage {

        /**
         * The only member of ProductImage; an array entry without image_url still yields an
         * object, and its getter returns null.
         */
        @SerializedName("image_url")
        @Expose
        private String image_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * A dealer that sells the product.
     */
    public static class DealerDetail {

        /**
         * Must be non-empty when shopimage is "No Image Selected": its first letter is drawn.
         */
        @SerializedName("shopname")
        @Expose
        private String shopname;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Text as sent by the server; nothing here computes it from the coordinates.
         */
        @SerializedName("distance")
        @Expose
        private String distance;
        /**
         * Text as sent; no number or currency check is made here.
         */
        @SerializedName("dealer_price")
        @Expose
        private String dealerPrice;
        /**
         * Sent as the String extra dealer_id.
         */
        @SerializedName("dealer_id")
        @Expose
        private String dealer_id;
        /**
         * Named with an underscore, unlike Product.productId, though both bind the key product_id.
         */
        @SerializedName("product_id")
        @Expose
        private String product_id;
        /**
         * Held as text, so a leading zero or a plus sign survives, which a numeric field would
         * drop.
         */
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * A URL or the literal "No Image Selected".
         */
        @SerializedName("shopimage")
        @Expose
        private String shopimage;

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(String dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public String getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShopimage() {
            return shopimage;
        }

        public void setShopimage(String shopimage) {
            this.shopimage = shopimage;
        }
    }

    /**
     * A related product: from the same seller, similar, or bought by others.
     */
    public static class Fromseller {

        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Rating as text, shown and parsed with Float.parseFloat.
         */
        @SerializedName("product_rating")
        @Expose
        private String productRating;
        /**
         * Same key as Product.productDiscount, bound separately for each related product.
         */
        @SerializedName("product_discount")
        @Expose
        private String productDiscount;
        /**
         * Sent as the String extra scheme_id.
         */
        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        @SerializedName("product_seller")
        @Expose
        private String productSeller;
        /**
         * One image string per related product; Fromseller has no image list.
         */
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * A null or non-numeric value makes Float.parseFloat throw, so the key must carry decimal
         * text such as "3.0".
         */
        public String getProductRating() {
            return productRating;
        }

        public void setProductRating(String productRating) {
            this.productRating = productRating;
        }

        public String getProductDiscount() {
            return productDiscount;
        }

        public void setProductDiscount(String productDiscount) {
            this.productDiscount = productDiscount;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getProductSeller() {
            return productSeller;
        }

        public void setProductSeller(String productSeller) {
            this.productSeller = productSeller;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }
    }

    /**
     * One customer review.
     */
    public static class Review {

        /**
         * Must be non-empty when pic is "No Image Selected": its first letter is drawn.
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Kept as sent; no date parsing happens here, so its format is whatever the server uses.
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * Text like Product.rating; any conversion to a number is left to the caller.
         */
        @SerializedName("rating")
        @Expose
        private String rating;
        @SerializedName("review")
        @Expose
        private String review;
        /**
         * A URL or the literal "No Image Selected".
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
     * One product video.
     */
    public static class ProductVideo {

        /**
         * Only the thumbnail travels in this reply; the video is reached through the id below.
         */
        @SerializedName("video_thumbnail")
        @Expose
        private String videoThumbnail;
        /**
         * Id used to fetch the full video.
         */
        @SerializedName("id")
        @Expose
        private String id;

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public void setVideoThumbnail(String videoThumbnail) {
            this.videoThumbnail = videoThumbnail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
