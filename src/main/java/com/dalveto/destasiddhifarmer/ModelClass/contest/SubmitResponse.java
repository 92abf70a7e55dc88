/*
 * Maps the reply to an answer submission through Gson: an error flag, flags for next, submitted
 * and last, a message string and a percentage string. Every field is boxed or a String, so any
 * missing key leaves null.
 */
package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("is_next")
    @Expose
    private Boolean isNext;
    /**
     * Bound to the camelCase key "isSubmit", while its neighbours use snake_case keys such as
     * "is_next" and "is_last"; the string must match the reply exactly.
     */
    @SerializedName("isSubmit")
    @Expose
    private Boolean isSubmit;
    @SerializedName("is_last")
    @Expose
    private Boolean isLast;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Kept as a String, so callers parse it before any arithmetic; it has no with method, so it
     * cannot join a with chain.
     */
    @SerializedName("percentage")
    @Expose
    private String percentage;


    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public SubmitResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public Boolean getIsNext() {
        return isNext;
    }

    public void setIsNext(Boolean isNext) {
        this.isNext = isNext;
    }

    public SubmitResponse withIsNext(Boolean isNext) {
        this.isNext = isNext;
        return this;
    }

    public Boolean getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(Boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    public SubmitResponse withIsSubmit(Boolean isSubmit) {
        this.isSubmit = isSubmit;
        return this;
    }

    public Boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(Boolean isLast) {
        this.isLast = isLast;
    }

    public SubmitResponse withIsLast(Boolean isLast) {
        this.isLast = isLast;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SubmitResponse withMessage(String message) {
        this.message = message;
        return this;
    }

}
