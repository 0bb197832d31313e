/*
 * When answer submission reports it is done, this calls ExamAnswerActivity.submitAnswers with the
 * timer's activity and the value 300.
 */
package com.obvalin.hexue.activity.workandexam;

import app.exam.answer.SubmitCallback;

public class ExamAnswerCallback implements SubmitCallback {

  public final ExamCountDownTimer timer;

  public ExamAnswerCallback(ExamCountDownTimer timer) {
    this.timer = timer;
  }

  @Override
  public void onDone() {
    ExamAnswerActivity.submitAnswers(timer.activity, 300);
  }
}
