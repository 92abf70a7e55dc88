/*
 * Holds the reply listing scanned codes: an error flag and a list of Scandetail rows. Each row
 * gives the scanned code, its text, when it was scanned and the reward points, all as strings
 * filled by Gson from the matching JSON keys.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QRDetailsResponse {
    @SerializedName("error")
    @Expose
    private Boolean error;

    public List<Scandetail> getScandetails() {
        return scandetails;
    }

    /**
     * Declared after its getter, which makes no difference to Gson. The empty-list default means a
     * reply without scandetails yields an empty list, not null.
     */
    @SerializedName("scandetails")
    @Expose
    private List<Scandetail> scandetails = new ArrayList<Scandetail>();

    public void setScandetails(List<Scandetail> scandetails) {
        this.scandetails = scandetails;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public class Scandetail {
        @SerializedName("scan_code")
        @Expose
        private String scanCode;
        @SerializedName("scan_text")
        @Expose
        private String scanText;
        @SerializedName("scaned_on")
        @Expose
        private String scanedOn;
        /**
         * Points are text, so summing rows means parsing each one; for example, "10" and "5" parse
         * to 10 and 5 for a total of 15.
         */
        @SerializedName("rewards_points")
        @Expose
        private String rewardsPoints;

        public String getScanCode() {
            return scanCode;
        }

        public void setScanCode(String scanCode) {
            this.scanCode = scanCode;
        }

        public String getScanText() {
            return scanText;
        }

        public void setScanText(String scanText) {
            this.scanText = scanText;
        }

        public String getScanedOn() {
            return scanedOn;
        }

        public void setScanedOn(String scanedOn) {
            this.scanedOn = scanedOn;
        }

        public String getRewardsPoints() {
            return rewardsPoints;
        }

        public void setRewardsPoints(String rewardsPoints) {
            this.rewardsPoints = rewardsPoints;
        }
    }
}
