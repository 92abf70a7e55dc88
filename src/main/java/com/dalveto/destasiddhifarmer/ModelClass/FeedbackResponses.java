package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the feedback form list.
 */
public class FeedbackResponses {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Starts as an empty list, so an absent key gives no forms. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("form")
    @Expose
    private List<Form> form = new ArrayList<Form>();

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Form> getForm() {
        return form;
    }

    public void setForm(List<Form> form) {
        this.form = form;
    }

    /**
     * One feedback form. form_id is a String (read back with getStringExtra). status is true
     * when the user has already submitted it; it is unboxed on tap, so it must be present.
     */
    public static class Form {

        @SerializedName("form_id")
        @Expose
        private String formId;
        @SerializedName("form_title")
        @Expose
        private String formTitle;
        @SerializedName("created_by")
        @Expose
        private String createdBy;
        @SerializedName("points")
        @Expose
        private String points;
        @SerializedName("status")
        @Expose
        private Boolean status;

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getFormTitle() {
            return formTitle;
        }

        public void setFormTitle(String formTitle) {
            this.formTitle = formTitle;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

    }

}
