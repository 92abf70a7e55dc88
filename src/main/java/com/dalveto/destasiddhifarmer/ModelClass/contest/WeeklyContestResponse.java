/*
 * Holds a weekly contest reply as Gson maps it: a top-level error flag and data string, plus a
 * nested message with two timing strings, the contest id, a list of questions and a list of gift
 * images. Gson fills each annotated field from the JSON key named in its SerializedName, so the
 * Java names can differ from the keys. Every field has a getter and setter, and most also have a
 * with-method that sets the value and returns the same object, so calls can be chained when one is
 * built by hand.
 */
package com.dalveto.destasiddhifarmer.ModelClass.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyContestResponse {

    /**
     * Boxed rather than primitive, so it stays null when the reply has no error key; a caller that
     * unboxes it must check for null first.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Read as a plain string, so a reply that sends an object or array under this key does not map
     * here.
     */
    @SerializedName("data")
    @Expose
    private String data;
    /**
     * Nested payload object; it stays null when the key is missing.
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

    /**
     * Sets the flag and returns this instance, so calls chain, e.g. new
     * WeeklyContestResponse().withError(false).withData(s).
     */
    public WeeklyContestResponse withError(Boolean error) {
        this.error = error;
        return this;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public WeeklyContestResponse withData(String data) {
        this.data = data;
        return this;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public WeeklyContestResponse withMessage(Message message) {
        this.message = message;
        return this;
    }

    /**
     * One gift entry; only its image string is mapped, and unlike the other nested types it has no
     * with-method.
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


    /**
     * Contest payload: two timing strings kept exactly as sent, the contest id, and the question
     * and gift lists.
     */
    public class Message{


        @SerializedName("quiz_ends")
        @Expose
        private String quiz_ends;

        public String getQuiz_ends() {
            return quiz_ends;
        }

        public void setQuiz_ends(String quiz_ends) {
            this.quiz_ends = quiz_ends;
        }

        public String getNext_quiz() {
            return next_quiz;
        }

        public void setNext_quiz(String next_quiz) {
            this.next_quiz = next_quiz;
        }

        /**
         * Declared after its accessors, but Gson matches fields by annotation, so where a field
         * sits in the class has no effect on parsing.
         */
        @SerializedName("next_quiz")
        @Expose
        private String next_quiz;

        @SerializedName("contest_id")
        @Expose
        private String contestId;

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

        /**
         * Starts as null and stays null when the reply lacks a question key, so an absent list
         * reads as null while an empty JSON array reads as an empty list.
         */
        @SerializedName("question")
        @Expose
        private List<Question> question = null;

        public List<Question> getQuestion() {
            return question;
        }

        public void setQuestion(List<Question> question) {
            this.question = question;
        }

        public Message withQuestion(List<Question> question) {
            this.question = question;
            return this;
        }
        /**
         * The same null-versus-empty rule as the question list applies to gifts.
         */
        @SerializedName("gift")
        @Expose
        private List<Gift> gift = null;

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
     * One quiz question with its four choices and state flags, plus three fields that have no JSON
     * key of their own.
     */
    public class  Question {

        /**
         * Boxed like the other flags here, so a missing key leaves it null rather than false.
         */
        @SerializedName("over")
        @Expose
        private Boolean over;

        public Boolean getOver() {
            return over;
        }

        public void setOver(Boolean over) {
            this.over = over;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * This field and the two below carry no Gson annotations. JSON fills them only if keys
         * with these exact field names appear and the Gson instance does not keep to Expose-marked
         * fields; otherwise only their setters change them. When unset, the primitives read as
         * false and 0, and hms reads as null.
         */
        private boolean isSelected;

        private long diff;
        private String hms;

        public long getDiff() {
            return diff;
        }

        public void setDiff(long diff) {
            this.diff = diff;
        }

        public String getHms() {
            return hms;
        }

        public void setHms(String hms) {
            this.hms = hms;
        }

        public String getSubmitted_answer() {
            return submitted_answer;
        }

        public void setSubmitted_answer(String submitted_answer) {
            this.submitted_answer = submitted_answer;
        }

        @SerializedName("submitted_answer")
        @Expose
        private String submitted_answer;

        @SerializedName("question_id")
        @Expose
        private String questionId;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * The four choices map from answer_1 to answer_4; each is its own string, so a question
         * with fewer choices leaves the unused fields null.
         */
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
         * The key is matched literally as is_submited, so the JSON must use that spelling for the
         * flag to be filled.
         */
        @SerializedName("is_submited")
        @Expose
        private Boolean isSubmited;
        @SerializedName("is_lock")
        @Expose
        private Boolean isLock;
        /**
         * Arrives as a string, not a number, so any arithmetic on it needs parsing first.
         */
        @SerializedName("timer")
        @Expose
        private String timer;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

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

        public Boolean getIsSubmited() {
            return isSubmited;
        }

        public void setIsSubmited(Boolean isSubmited) {
            this.isSubmited = isSubmited;
        }

        public Question withIsSubmited(Boolean isSubmited) {
            this.isSubmited = isSubmited;
            return this;
        }
        public Boolean getIsLock() {
            return isLock;
        }

        public void setIsLock(Boolean isLock) {
            this.isLock = isLock;
        }

        public Question withIsLock(Boolean isLock) {
            this.isLock = isLock;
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
}
