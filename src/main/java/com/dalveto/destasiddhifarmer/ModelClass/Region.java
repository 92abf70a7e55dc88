package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding one district (region) name and its id; the JSON keys are all lower case.
 */
public class Region {

    /**
     * Shown in the district picker and lower-cased by its search filter, so it must not be null.
     */
    @SerializedName("regionname")
    @Expose
    private String regionname;

    /**
     * Sent back as the district id when the talukas are fetched.
     */
    @SerializedName("regionid")
    @Expose
    private String regionid;

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
