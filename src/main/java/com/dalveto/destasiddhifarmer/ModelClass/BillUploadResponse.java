package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the bill upload reply. Ids, the bill URL and points all arrive as strings, and
 * any key missing from the reply leaves its field null.
 */
public class BillUploadResponse {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("farmer_id")
    @Expose
    private String farmerId;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("bill_url")
    @Expose
    private String billUrl;
    /**
     * points is a String, not a number. Arithmetic needs a parse that fails on empty or
     * non-numeric text, e.g. "" or "10.5" given to Integer.parseInt.
     */
    @SerializedName("points")
    @Expose
    private String points;
    /**
     * A boxed Boolean gives null rather than false when the key is absent.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("bill_upload")
    @Expose
    private String billUpload;

    /**
     * 
     * @return
     *     The orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 
     * @param orderId
     *     The order_id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 
     * @return
     *     The farmerId
     */
    public String getFarmerId() {
        return farmerId;
    }

    /**
     * 
     * @param farmerId
     *     The farmer_id
     */
    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    /**
     * 
     * @return
     *     The schemeId
     */
    public String getSchemeId() {
        return schemeId;
    }

    /**
     * 
     * @param schemeId
     *     The scheme_id
     */
    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * 
     * @return
     *     The billUrl
     */
    public String getBillUrl() {
        return billUrl;
    }

    /**
     * 
     * @param billUrl
     *     The bill_url
     */
    public void setBillUrl(String billUrl) {
        this.billUrl = billUrl;
    }

    /**
     * 
     * @return
     *     The points
     */
    public String getPoints() {
        return points;
    }

    /**
     * 
     * @param points
     *     The points
     */
    public void setPoints(String points) {
        this.points = points;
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
     *     The billUpload
     */
    public String getBillUpload() {
        return billUpload;
    }

    /**
     * 
     * @param billUpload
     *     The bill_upload
     */
    public void setBillUpload(String billUpload) {
        this.billUpload = billUpload;
    }

}
