/*
 * Maps the reply for a monthly contest question into objects through Gson. The top level carries
 * an error flag, a data string, a referral count, a percentage and one Message; the Message names
 * the contest, its end time, one Question and a list of gift images. Question holds the question
 * text, an optional image, four answer strings, a timer string, flags for submitted, locked and
 * over, and the answer already submitted. All values are boxed or reference types, so a missing
 * key leaves null.
 */
package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyContestResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Read as a plain string under "data"; if the reply sent an object or array under this key,
     * Gson would fail to parse rather than convert it.
     */
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * Integer count from "referral_count"; it and percentage stay null when their keys are absent,
     * so callers check before unboxing.
     */
    @SerializedName("referral_count")
    @Expose
    private Integer referralCount;

    /**
     * Held as Integer here, while SubmitResponse keeps its own "percentage" as a String, so values
     * from the two replies are not the same type.
     */
    @SerializedName("percentage")
    @Expose
    private Integer percentage;

    /**
     * A single object under "message", not a list as in WeekResponse.
     */
    @SerializedName("message")
    @Expose
    private Message message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public MonthlyContestResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MonthlyContestResponse withData(String data) {
        this.data = data;
        return this;
    }

    public Integer getReferralCount() {
        return referralCount;
    }

    public void setReferralCount(Integer referralCount) {
        this.referralCount = referralCount;
    }

    public MonthlyContestResponse withReferralCount(Integer referralCount) {
        this.referralCount = referralCount;
        return this;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public MonthlyContestResponse withPercentage(Integer percentage) {
        this.percentage = percentage;
        return this;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MonthlyContestResponse withMessage(Message message) {
        this.message = message;
        return this;
    }

    /**
     * Contest detail under "message": contest id, end time, one question and gift images. Its
     * fields sit in two groups around the quiz_ends accessors; Gson binds by field name, so
     * declaration order has no effect.
     */
    public class Message {

        @SerializedName("contest_id")
        @Expose
        private String contestId;
        /**
         * Field and accessors keep the snake_case name quiz_ends, so the accessors are
         * getQuiz_ends and setQuiz_ends, unlike the camelCase used elsewhere.
         */
        @SerializedName("quiz_ends")
        @Expose
        private String quiz_ends;

        public String getQuiz_ends() {
            return quiz_ends;
        }

        public void setQuiz_ends(String quiz_ends) {
            this.quiz_ends = quiz_ends;
        }

        @SerializedName("question")
        @Expose
        private Question question;
        /**
         * Uses MonthlyContestResponse.Gift, the nested type declared below, not the Gift types of
         * the other response classes.
         */
        @SerializedName("gift")
        @Expose
        private List<Gift> gift = null;

        public String getContestId() {
            return contestId;
        }

        public void setContestId(String contestId) {
            this.contestId = contestId;
        }

        public Message withContestId(String contestId) {
            this.contestId = contestId;
            return this;
        }

        public Question getQuestion() {
            return question;
        }

        public void setQuestion(Question question) {
            this.question = question;
        }

        public Message withQuestion(Question question) {
            this.question = question;
            return this;
        }

        public List<Gift> getGift() {
            return gift;
        }

        public void setGift(List<Gift> gift) {
            this.gift = gift;
        }

        public Message withGift(List<Gift> gift) {
            this.gift = gift;
            return this;
        }

    }

    /**
     * The current question with four answer choices, each a separate string keyed answer_1 to
     * answer_4, plus per-user state from the flags and submitted_answer.
     */
    public class Question {

        @SerializedName("question_id")
        @Expose
        private String questionId;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("image")
        @Expose
        private String image;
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
        /**
         * The timer arrives as a string, so callers must parse it before any countdown arithmetic.
         */
        @SerializedName("timer")
        @Expose
        private String timer;
        /**
         * Read from "is_submit" but reached through getSubmit and setSubmit, which drop the is
         * prefix; isLock follows the same pattern with getLock and setLock.
         */
        @SerializedName("is_submit")
        @Expose
        private Boolean isSubmit;
        @SerializedName("is_lock")
        @Expose
        private Boolean isLock;
        /**
         * The answer the user already sent, kept under the snake_case name submitted_answer for
         * both field and accessors.
         */
        @SerializedName("submitted_answer")
        @Expose
        private String submitted_answer;

        /**
         * Returns the flag read from the "over" key; like the other flags it is null, not false,
         * when the key is absent.
         */
        public Boolean getOver() {
            return over;
        }

        public void setOver(Boolean over) {
            this.over = over;
        }

        @SerializedName("over")
        @Expose
        private Boolean over;

        public String getSubmitted_answer() {
            return submitted_answer;
        }

        public void setSubmitted_answer(String submitted_answer) {
            this.submitted_answer = submitted_answer;
        }

        public Boolean getLock() {
            return isLock;
        }

        public void setLock(Boolean lock) {
            isLock = lock;
        }

        public Boolean getSubmit() {
            return isSubmit;
        }

        public void setSubmit(Boolean submit) {
            isSubmit = submit;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        /**
         * Sets the id and returns this Question for chaining; the flags and submitted_answer have
         * only plain setters.
         */
        public Question withQuestionId(String questionId) {
            this.questionId = questionId;
            return this;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public Question withQuestion(String question) {
            this.question = question;
            return this;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Question withImage(String image) {
            this.image = image;
            return this;
        }

        public String getAnswer1() {
            return answer1;
        }

        public void setAnswer1(String answer1) {
            this.answer1 = answer1;
        }

        public Question withAnswer1(String answer1) {
            this.answer1 = answer1;
            return this;
        }

        public String getAnswer2() {
            return answer2;
        }

        public void setAnswer2(String answer2) {
            this.answer2 = answer2;
        }

        public Question withAnswer2(String answer2) {
            this.answer2 = answer2;
            return this;
        }

        public String getAnswer3() {
            return answer3;
        }

        public void setAnswer3(String answer3) {
            this.answer3 = answer3;
        }

        public Question withAnswer3(String answer3) {
            this.answer3 = answer3;
            return this;
        }

        public String getAnswer4() {
            return answer4;
        }

        public void setAnswer4(String answer4) {
            this.answer4 = answer4;
        }

        public Question withAnswer4(String answer4) {
            this.answer4 = answer4;
            return this;
        }

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }

        public Question withTimer(String timer) {
            this.timer = timer;
            return this;
        }

    }

    /**
     * Holds one image string from a "gift" entry; a distinct type from ContestResponse.Gift and
     * WeekResponse.Gift.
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

        public Gift withImage(String image) {
            this.image = image;
            return this;
        }

    }
}
