/*
 * Gson model for a reply with an error flag and a request_accepted string, each filled from the
 * JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptInviteResponse {

    /**
     * A boxed Boolean, so a reply without the key leaves it null rather than false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("request_accepted")
    @Expose
    private String requestAccepted;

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
     *     The requestAccepted
     */
    public String getRequestAccepted() {
        return requestAccepted;
    }

    /**
     * 
     * @param requestAccepted
     *     The request_accepted
     */
    public void setRequestAccepted(String requestAccepted) {
        this.requestAccepted = requestAccepted;
    }

}
