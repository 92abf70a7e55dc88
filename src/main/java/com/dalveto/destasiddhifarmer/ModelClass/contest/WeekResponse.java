/*
 * Maps a reply listing questions with their answers through Gson: an error flag, a list of Message
 * entries and a list of gift images. Each Message holds the question text, four answer strings,
 * the correct answer and an optional image. Both lists stay null, not empty, when their keys are
 * missing, so callers must check before iterating.
 */
package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeekResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * A list under "message", unlike the single Message object in MonthlyContestResponse; the
     * getter hands back the stored list itself.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    @SerializedName("gift")
    @Expose
    private List<Gift> gift = null;

    public List<Gift> getGift() {
        return gift;
    }

    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public WeekResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public WeekResponse withMessage(List<Message> message) {
        this.message = message;
        return this;
    }

    /**
     * One question entry; unlike MonthlyContestResponse.Question it carries the correct answer and
     * has no timer or submission flags.
     */
    public class Message {

        /**
         * The JSON key is "question", but the Java field and accessors use the name questionText.
         */
        @SerializedName("question")
        @Expose
        private String questionText;
        /**
         * The correct answer is a plain string from "correct_answer"; nothing here checks that it
         * equals one of answer1 to answer4, so any comparison is up to the caller.
         */
        @SerializedName("correct_answer")
        @Expose
        private String correctAnswer;
        @SerializedName("answer_1")
        @Expose
        private String answer1;
        @SerializedName("answer_2")
        @Expose
        private String answer2;
        @SerializedName("answer_3")
        @Expose
        private String answer3;
        @SerializedName("answer_4")
        @Expose
        private String answer4;
        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Message withImage(String image) {
            this.image = image;
            return this;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public Message withQuestionText(String questionText) {
            this.questionText = questionText;
            return this;
        }

        public String getAnswer1() {
            return answer1;
        }

        public void setAnswer1(String answer1) {
            this.answer1 = answer1;
        }

        public Message withAnswer1(String answer1) {
            this.answer1 = answer1;
            return this;
        }

        public String getAnswer2() {
            return answer2;
        }

        public void setAnswer2(String answer2) {
            this.answer2 = answer2;
        }

        public Message withAnswer2(String answer2) {
            this.answer2 = answer2;
            return this;
        }

        public String getAnswer3() {
            return answer3;
        }

        public void setAnswer3(String answer3) {
            this.answer3 = answer3;
        }

        public Message withAnswer3(String answer3) {
            this.answer3 = answer3;
            return this;
        }

        public String getAnswer4() {
            return answer4;
        }

        public void setAnswer4(String answer4) {
            this.answer4 = answer4;
        }

        public Message withAnswer4(String answer4) {
            this.answer4 = answer4;
            return this;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public Message withCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
            return this;
        }

    }

    /**
     * Holds one image string and, unlike the Gift classes in the other responses, has no with
     * method; it is a separate type from them.
     */
    public class Gift {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
