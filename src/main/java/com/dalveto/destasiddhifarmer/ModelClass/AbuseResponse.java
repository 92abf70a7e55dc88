/*
 * Gson model for a reply with an error flag and a post_reported string; each field is filled from
 * the JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AbuseResponse {

    /**
     * A boxed Boolean, so a reply without this key leaves it null rather than false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("post_reported")
    @Expose
    private String postReported;

    /**
     * 
     * @return
     *     The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * 
     * @return
     *     The postReported
     */
    public String getPostReported() {
        return postReported;
    }

    /**
     * 
     * @param postReported
     *     The post_reported
     */
    public void setPostReported(String postReported) {
        this.postReported = postReported;
    }

}
