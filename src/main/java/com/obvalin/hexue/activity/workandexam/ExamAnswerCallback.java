package com.obvalin.hexue.activity.workandexam;

import app.exam.answer.SubmitCallback;

public class ExamAnswerCallback implements SubmitCallback {

  public final ExamAnswerActivity.ExamCountDownTimer owner;

  public ExamAnswerCallback(ExamAnswerActivity.ExamCountDownTimer owner) {
    this.owner = owner;
  }

  @Override
  public void startAnswer() {
    ExamAnswerActivity.submitAnswers(owner.activity, 300);
  }
}
