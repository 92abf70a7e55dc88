package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the call-registry reply. Callers dial whatever the flag says, but they unbox
 * it, so the reply must contain "error".
 */
public class CallResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

}
