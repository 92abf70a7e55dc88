package com.dalveto.destasiddhifarmer.ModelClass.MapPojo;

/**
 * Dealer search / dealer details reply. The code only names its two nested types, as list element
 * types.
 */
public class DealerDetResponse {

    /**
     * One dealer of the reply. No member of it is read anywhere.
     */
    public static class DealerDetail {
    }

    /**
     * One product offer of a dealer. No member of it is read anywhere.
     */
    public static class Product {
    }
}
