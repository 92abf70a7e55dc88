package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a post opened for editing: an error flag and result.wallpost.
 */
public class EditViewResponse {

    /**
     * A boxed Boolean stays null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("result")
    @Expose
    private Result result;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Holds the post itself under "wallpost". Null when the key is missing.
     */
    public static class Result {

        @SerializedName("wallpost")
        @Expose
        private Wallpost wallpost;

        public Wallpost getWallpost() {
            return wallpost;
        }

        public void setWallpost(Wallpost wallpost) {
            this.wallpost = wallpost;
        }

    }

    /**
     * The post being edited. post_type is "text", "image" or "video"; media is the
     * image URL, thumbnail the video preview URL and post_text the post's text.
     */
    public static class Wallpost {

        @SerializedName("post_type")
        @Expose
        private String postType;
        @SerializedName("media")
        @Expose
        private String media;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("post_text")
        @Expose
        private String postText;

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPostText() {
            return postText;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

    }

}
