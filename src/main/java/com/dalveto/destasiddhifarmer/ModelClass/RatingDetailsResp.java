/*
 * Carries a rating summary and its reviews. Base holds the overall score, the number of ratings
 * and one OneStar bucket for each of one to five stars, while the reviews list holds Review
 * entries. OneStar is reused for all five buckets, each pairing a count with a percent kept as
 * text.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RatingDetailsResp {

    @SerializedName("base")
    @Expose
    private Base base;
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Empty list by default, so a reply that omits reviews leaves an empty list rather than null.
     */
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = new ArrayList<Review>();

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public class Base {

        @SerializedName("five_star")
        @Expose
        private OneStar fiveStar;
        /**
         * Primitive float, so a missing total_ratings key leaves 0.0f rather than null, and a JSON
         * value such as 4.5 is read as 4.5f. An absent score therefore cannot be told apart from a
         * real zero.
         */
        @SerializedName("total_ratings")
        @Expose
        private float totalRatings;


        /**
         * Boxed Integer, unlike totalRatings, so an absent key means null; check before unboxing.
         */
        @SerializedName("no_of_ratings")
        @Expose
        private Integer noOfRatings;

        @SerializedName("one_star")
        @Expose
        private OneStar oneStar;
        @SerializedName("two_star")
        @Expose
        private OneStar twoStar;
        @SerializedName("three_star")
        @Expose
        private OneStar threeStar;
        @SerializedName("four_star")
        @Expose
        private OneStar fourStar;

        public float getTotalRatings() {
            return totalRatings;
        }

        public void setTotalRatings(float totalRatings) {
            this.totalRatings = totalRatings;
        }

        public Integer getNoOfRatings() {
            return noOfRatings;
        }

        public void setNoOfRatings(Integer noOfRatings) {
            this.noOfRatings = noOfRatings;
        }


        public OneStar getOneStar() {
            return oneStar;
        }

        public void setOneStar(OneStar oneStar) {
            this.oneStar = oneStar;
        }

        public OneStar getTwoStar() {
            return twoStar;
        }

        public void setTwoStar(OneStar twoStar) {
            this.twoStar = twoStar;
        }

        public OneStar getThreeStar() {
            return threeStar;
        }

        public void setThreeStar(OneStar threeStar) {
            this.threeStar = threeStar;
        }

        public OneStar getFourStar() {
            return fourStar;
        }

        public void setFourStar(OneStar fourStar) {
            this.fourStar = fourStar;
        }

        public OneStar getFiveStar() {
            return fiveStar;
        }

        public void setFiveStar(OneStar fiveStar) {
            this.fiveStar = fiveStar;
        }

    }

    /**
     * Type of all five bucket fields in Base, from one_star through five_star.
     */
    public class OneStar {

        /**
         * Nothing here derives percent from count. Both are copied as sent, so percent may be null
         * or any text, and count is a number or null.
         */
        @SerializedName("percent")
        @Expose
        private String percent;
        @SerializedName("count")
        @Expose
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

    }
}
