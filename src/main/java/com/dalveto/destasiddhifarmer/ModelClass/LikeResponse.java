/*
 * Gson model for a like reply: an error flag, an output string, a nested LikeCount under data, an
 * integer num and a hasliked string. Each field is read from the JSON key in its @SerializedName.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("output")
    @Expose
    private String output;
    /**
     * Parsed as a nested LikeCount object, so the counts inside it arrive as strings.
     */
    @SerializedName("data")
    @Expose
    private LikeCount data;
    /**
     * An Integer, so it stays null when the key is missing, and a value that is not a whole number
     * fails the parse.
     */
    @SerializedName("num")
    @Expose
    private Integer num;
    /**
     * Kept as a String exactly as the server sends it; any meaning of its values is decided by
     * callers.
     */
    @Expose
    @SerializedName("hasliked")
    private String hasliked;

    public String getHasliked() {
        return hasliked;
    }

    public void setHasliked(String hasliked) {
        this.hasliked = hasliked;
    }

    /**
     * 
     * @return
     *     The num
     */
    public Integer getNum() {
        return num;
    }

    /**
     * 
     * @param num
     *     The num
     */
    public void setNum(Integer num) {
        this.num = num;
    }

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
     *     The output
     */
    public String getOutput() {
        return output;
    }

    /**
     * 
     * @param output
     *     The output
     */
    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * 
     * @return
     *     The data
     */
    public LikeCount getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(LikeCount data) {
        this.data = data;
    }


}
