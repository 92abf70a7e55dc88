/*
 * Gson model of one review. Each value, including the numeric rating and count, is kept as a
 * String, so it maps whether the JSON sends a number or a quoted string. A key missing from the
 * JSON leaves its field null.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one customer review in the rating details reply.
 */
public class Review {

    @SerializedName("pic")
    @Expose
    private String pic;

    /**
     * Only shown in text; a String takes a JSON number or string alike.
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Text read with Float.parseFloat.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * Kept as the text the JSON sends; this class does no date parsing or formatting.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("review")
    @Expose
    private String review;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw text: Float.parseFloat("4.5") gives 4.5f, a null throws NullPointerException
     * and "" throws NumberFormatException.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
