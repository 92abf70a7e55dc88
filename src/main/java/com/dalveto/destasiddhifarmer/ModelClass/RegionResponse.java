package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the districtname reply: the districts offered in the registration form.
 */
public class RegionResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Starts as an empty list, so an absent "region" key gives no districts rather than null.
     */
    @SerializedName("region")
    @Expose
    private List<Region> region = new ArrayList<Region>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Region> getRegion() {
        return region;
    }

    public void setRegion(List<Region> region) {
        this.region = region;
    }
}
