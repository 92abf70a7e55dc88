/*
 * Wraps a single taluka name read by Gson from the talukaname key; the getter returns null when
 * the key is missing.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Taluka {

    @SerializedName("talukaname")
    @Expose
    private String talukaname;

    public String getTalukaname() {
        return talukaname;
    }

    public void setTalukaname(String talukaname) {
        this.talukaname = talukaname;
    }

}
