package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the fetchTaluka reply.
 */
public class TalukaResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * The talukas of the chosen district. Starts as an empty list, so an absent key gives
     * no talukas rather than null.
     */
    @SerializedName("address")
    @Expose
    private List<Taluka> address = new ArrayList<Taluka>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Taluka> getAddress() {
        return address;
    }

    public void setAddress(List<Taluka> address) {
        this.address = address;
    }
}
