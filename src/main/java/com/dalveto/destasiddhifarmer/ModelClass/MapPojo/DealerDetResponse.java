package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dealer search / dealer details reply. The code only names its two nested types: DealerDetail as a
 * list element type and Product for the products picked for a bulk add to cart.
 */
public class DealerDetResponse {

    /**
     * One dealer of the reply. No member of it is read anywhere.
     */
    public static class DealerDetail {
    }

    /**
     * One product offer of a dealer. scheme_id and app_dealer_id are joined into the
     * comma-separated lists sent to bulkaddtocart; the selection flag is local and not part of the
     * reply.
     */
    public static class Product {

        @SerializedName("scheme_id")
        @Expose
        private String schemeId;
        @SerializedName("app_dealer_id")
        @Expose
        private String appDealerId;
        private boolean isSelected;

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getAppDealerId() {
            return appDealerId;
        }

        public void setAppDealerId(String appDealerId) {
            this.appDealerId = appDealerId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
