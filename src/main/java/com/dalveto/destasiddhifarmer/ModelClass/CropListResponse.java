package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the crop list.
 */
public class CropListResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so an absent key gives no crops. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("crop")
    @Expose
    private List<Crop> crop = new ArrayList<Crop>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Crop> getCrop() {
        return crop;
    }

    public void setCrop(List<Crop> crop) {
        this.crop = crop;
    }

}
