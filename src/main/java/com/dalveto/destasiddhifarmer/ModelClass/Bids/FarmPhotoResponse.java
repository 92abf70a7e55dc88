package com.dalveto.destasiddhifarmer.ModelClass.Bids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getFarmerPhotos reply: the farmer's farm photos.
 */
public class FarmPhotoResponse {

    /**
     * Boxed, so an absent key gives null, and unboxing it in an if then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Must be present when error is false.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * One farm photo and the id used to delete it.
     */
    public static class Image {

        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Sent with the delete request.
         */
        @SerializedName("farm_photo_id")
        @Expose
        private String farmPhotoId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFarmPhotoId() {
            return farmPhotoId;
        }

        public void setFarmPhotoId(String farmPhotoId) {
            this.farmPhotoId = farmPhotoId;
        }
    }
}
