package com.obvalin.hexue.activity.workandexam;

import app.exam.answer.SubmitCallback;

public class ExamAnswerCallback implements SubmitCallback {

  public final ExamCountDownTimer owner;

  public ExamAnswerCallback(ExamCountDownTimer owner) {
    this.owner = owner;
  }

  @Override
  public void startAnswer() {
    ExamAnswerActivity.submitAnswers(owner.activity, 300);
  }
}
