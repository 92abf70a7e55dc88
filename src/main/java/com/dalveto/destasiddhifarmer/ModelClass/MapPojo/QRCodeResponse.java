/*
 * Gson fills this from a JSON reply with a rewards string and an error flag, and each stays null
 * when its key is missing, so error needs a null check before unboxing.
 */
package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRCodeResponse {
    @SerializedName("rewards")
    @Expose
    private String rewards;
    @SerializedName("error")
    @Expose
    private Boolean error;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }
}
