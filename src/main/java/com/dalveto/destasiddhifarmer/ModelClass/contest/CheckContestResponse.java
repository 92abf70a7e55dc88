package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to checkContestPoints, which decides where a contest banner tap leads. When error is false,
 * ischeck asks for a confirmation first and page picks the screen: "1" the quiz, "2" the winners
 * list with points, "3" the coming-soon screen with image. error is boxed, so it stays null when
 * the key is absent, and unboxing that null throws.
 */
public class CheckContestResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Unboxed by the caller, so it must be present when error is false.
     */
    @SerializedName("ischeck")
    @Expose
    private Boolean ischeck;
    /**
     * "1", "2" or "3"; compared as text and must be present when ischeck is false.
     */
    @SerializedName("page")
    @Expose
    private String page;
    /**
     * Passed on as the "rewards" extra.
     */
    @SerializedName("points")
    @Expose
    private String points;
    /**
     * Shown in the confirmation dialog and in the error dialog.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Banner URL passed on as the "image" extra.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
