package com.dalveto.destasiddhifarmer.ModelClass.contest;

/**
 * Reply type of ContestQuestionView. That call is declared but never made, and no member of this
 * model is read.
 */
public class QuestionViewResponse {
}
