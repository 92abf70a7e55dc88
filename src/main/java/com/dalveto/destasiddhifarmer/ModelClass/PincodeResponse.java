package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the pincodedata reply: the district and taluka found for a pincode.
 */
public class PincodeResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;

    /**
     * Read without a null check when error is false, so the reply must carry it then.
     */
    @SerializedName("output")
    @Expose
    private Output output;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Output getOutput() {
        return output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    /**
     * District and taluka names for the pincode; a null name leaves the form field as it is.
     */
    public static class Output {

        @SerializedName("district_name")
        @Expose
        private String districtName;
        @SerializedName("taluka_name")
        @Expose
        private String talukaName;

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getTalukaName() {
            return talukaName;
        }

        public void setTalukaName(String talukaName) {
            this.talukaName = talukaName;
        }
    }
}
