/*
 * Decodes the reply for one wall post: an error flag and a Wallpost. The Wallpost holds the author
 * fields, the post text and its HTML form, the media link and thumbnail, the post type, the
 * counters and a nested Likescount. Counters and hasliked come as strings, while likes and
 * dislikes are typed Object so Gson keeps whatever JSON type the reply uses. Both nested classes
 * are inner classes, so code that builds them needs an outer instance, as in details.new
 * Wallpost().
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallDetailsResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("wallpost")
    @Expose
    private Wallpost wallpost;

    public Wallpost getWallpost() {
        return wallpost;
    }

    public void setWallpost(Wallpost wallpost) {
        this.wallpost = wallpost;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }


    /**
     * Separate object under the likescount key. When that key is missing, getLikescount on the
     * post returns null, so reading likes through it needs a null check.
     */
    public class Likescount {

        /**
         * Declared Object, so Gson's default picks the Java type from the JSON: a number like 7
         * becomes the Double 7.0, a quoted "7" stays the String "7", and an object becomes a map.
         * Casting straight to Integer fails, so callers must test the type first.
         */
        @SerializedName("likes")
        @Expose
        private Object likes;
        @SerializedName("dislikes")
        @Expose
        private Object dislikes;

        public Object getLikes() {
            return likes;
        }

        public void setLikes(Object likes) {
            this.likes = likes;
        }

        public Object getDislikes() {
            return dislikes;
        }

        public void setDislikes(Object dislikes) {
            this.dislikes = dislikes;
        }

    }

   public class Wallpost {

        @SerializedName("creator")
        @Expose
        private String creator;
        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("posterid")
        @Expose
        private String posterid;
        @SerializedName("post_id")
        @Expose
        private String postId;
        /**
         * Kept beside postText under a separate key. Nothing here converts one into the other, so
         * each holds only what the reply sent.
         */
        @SerializedName("post_html")
        @Expose
        private String post_html;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("post_text")
        @Expose
        private String postText;
        @SerializedName("likescount")
        @Expose
        private Likescount likescount;
        @SerializedName("media")
        @Expose
        private String media;
        @SerializedName("media_thumbnail")
        @Expose
        private String mediaThumbnail;
        @SerializedName("post_type")
        @Expose
        private String postType;
        /**
         * Counts are strings, so displaying them needs no conversion, but comparing or adding
         * needs parsing, for example "12" to 12.
         */
        @SerializedName("commentcount")
        @Expose
        private String commentcount;
        @SerializedName("sharecount")
        @Expose
        private String sharecount;
        /**
         * Also a string rather than a boolean. Nothing here defines which texts mean liked, so
         * compare against the values the reply actually sends.
         */
        @SerializedName("hasliked")
        @Expose
        private String hasliked;

       public String getPost_html() {
           return post_html;
       }

       public void setPost_html(String post_html) {
           this.post_html = post_html;
       }

       public String getHasliked() {
            return hasliked;
        }

        public void setHasliked(String hasliked) {
            this.hasliked = hasliked;
        }

        public String getSharecount() {
            return sharecount;
        }

        public void setSharecount(String sharecount) {
            this.sharecount = sharecount;
        }

        public String getMediaThumbnail() {
            return mediaThumbnail;
        }

        public void setMediaThumbnail(String mediaThumbnail) {
            this.mediaThumbnail = mediaThumbnail;
        }

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getPosterid() {
            return posterid;
        }

        public void setPosterid(String posterid) {
            this.posterid = posterid;
        }

        public String getPostText() {
            return postText;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Likescount getLikescount() {
            return likescount;
        }

        public void setLikescount(Likescount likescount) {
            this.likescount = likescount;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

    }
}
