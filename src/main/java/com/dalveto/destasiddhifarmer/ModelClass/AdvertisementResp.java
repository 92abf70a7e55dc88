package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the advertisement list.
 */
public class AdvertisementResp {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so an absent key gives no rows. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("advertisement")
    @Expose
    private List<Advertisement> advertisement = new ArrayList<Advertisement>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Advertisement> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<Advertisement> advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * One ad row. ad_id is a String, passed on as the "addId" extra and read back with
     * getStringExtra.
     */
    public static class Advertisement {

        @SerializedName("ad_id")
        @Expose
        private String adId;
        @SerializedName("ad_image")
        @Expose
        private String adImage;
        @SerializedName("points")
        @Expose
        private String points;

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

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

    }

}
