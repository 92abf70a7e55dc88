/*
 * Gson model for a reply with an error flag and a request_declined string, each filled from the
 * JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeclineResponse {

    /**
     * A boxed Boolean, so a reply without the key leaves it null rather than false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("request_declined")
    @Expose
    private String requestDeclined;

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
     *     The requestDeclined
     */
    public String getRequestDeclined() {
        return requestDeclined;
    }

    /**
     * 
     * @param requestDeclined
     *     The request_declined
     */
    public void setRequestDeclined(String requestDeclined) {
        this.requestDeclined = requestDeclined;
    }

}
