/*
 * Gson fills four String fields from a JSON object keyed zzHF, zzaoy, zzckZ and zzcla, and each
 * field is read and written through the getter and setter named after its key.
 */
package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifyResponse {

    /**
     * Field names do not follow key order: secondValue holds zzaoy while firstValue holds zzHF, so
     * the accessors, named by key, are the way to reach the right value.
     */
    @SerializedName("zzaoy")
    @Expose
    private String secondValue;
    @SerializedName("zzHF")
    @Expose
    private String firstValue;

    @SerializedName("zzckZ")
    @Expose
    private String thirdValue;


    @SerializedName("zzcla")
    @Expose
    private String fourthValue;


    public String getZzHF() {
        return firstValue;
    }

    public void setZzHF(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getZzaoy() {
        return secondValue;
    }

    public void setZzaoy(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getZzckZ() {
        return thirdValue;
    }

    public void setZzckZ(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getZzcla() {
        return fourthValue;
    }

    public void setZzcla(String fourthValue) {
        this.fourthValue = fourthValue;
    }
}
