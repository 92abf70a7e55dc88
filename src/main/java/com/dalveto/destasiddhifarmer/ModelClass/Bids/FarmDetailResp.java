package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the editFarmDetails reply: the farmer's crop and farm photos.
 */
public class FarmDetailResp {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("message")
    @Expose
    private Message message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * The farm details: crop text and the farm photo list.
     */
    public static class Message {

        @SerializedName("crop")
        @Expose
        private String crop;
        /**
         * Must be present; the caller calls size() on it.
         */
        @SerializedName("images")
        @Expose
        private List<Image> images = null;

        public String getCrop() {
            return crop;
        }

        public void setCrop(String crop) {
            this.crop = crop;
        }

        public List<Image> getImages() {
            return images;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }
    }

    /**
     * One farm photo.
     */
    public static class Image {

        /**
         * A URL, or empty for none.
         */
        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
