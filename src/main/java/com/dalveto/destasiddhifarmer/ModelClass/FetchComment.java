/*
 * Holds one comment on a post as Gson reads it from JSON. Each field is filled from the key named
 * in its @SerializedName, and a key missing from the reply leaves the field null, except replier,
 * which keeps its empty list. Replies sit in the nested Replier list, and Replier has no list of
 * its own, so nesting stops at one level. All ids and counts are Strings, and nothing here parses
 * or checks them.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one comment on a post, with its replies. Like and dislike counts are Strings
 * that the screen replaces after a vote.
 */
public class FetchComment {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("commented_by")
    @Expose
    private String commented_by;
    @SerializedName("creator")
    @Expose
    private String creator;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Held as text, so a count of 12 arrives as the String "12". Any code doing arithmetic on it
     * must parse it and handle a null or non-numeric value.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("dislikes")
    @Expose
    private String dislikes;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * The Java name differs from the JSON key post_id. Gson matches by the annotation, so renaming
     * this field does not change which key it reads.
     */
    @SerializedName("post_id")
    @Expose
    private String postId;
    /**
     * Keeps the key's underscore style in both the field name and its accessors, while the Replier
     * field for the same key is named commentId. The two getters are therefore spelled
     * differently.
     */
    @SerializedName("comment_id")
    @Expose
    private String comment_id;
    /**
     * Starts as an empty list, so a comment without the key has no replies. An explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("replier")
    @Expose
    private List<Replier> replier = new ArrayList<Replier>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommented_by() {
        return commented_by;
    }

    public void setCommented_by(String commented_by) {
        this.commented_by = commented_by;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public List<Replier> getReplier() {
        return replier;
    }

    /**
     * Stores the given list as it is, with no copy and no null check. Passing null makes
     * getReplier return null, so code that iterates it must then check for null.
     */
    public void setReplier(List<Replier> replier) {
        this.replier = replier;
    }

    /**
     * One reply to a comment.
     */
    public static class Replier {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("reply")
        @Expose
        private String reply;
        /**
         * As in the outer class, the counts are Strings, and a missing key leaves them null.
         */
        @SerializedName("likes")
        @Expose
        private String likes;
        @SerializedName("dislikes")
        @Expose
        private String dislikes;
        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("post_id")
        @Expose
        private String postId;
        /**
         * Reads the same comment_id key that the outer class reads into comment_id, here under the
         * camel-case name commentId.
         */
        @SerializedName("comment_id")
        @Expose
        private String commentId;
        @SerializedName("reply_id")
        @Expose
        private String replyId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getDislikes() {
            return dislikes;
        }

        public void setDislikes(String dislikes) {
            this.dislikes = dislikes;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        /**
         * A plain accessor with no validation: the id stays whatever String the server sent, or
         * null when the key was absent.
         */
        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

    }

}
