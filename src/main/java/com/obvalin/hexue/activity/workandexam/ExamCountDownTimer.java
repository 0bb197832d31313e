package com.obvalin.hexue.activity.workandexam;

import core.CountDownHelper;

/**
 * Shows the remaining answering time in the activity's countdown view.
 */
public class ExamCountDownTimer extends CountDownHelper {
    public final ExamAnswerActivity activity;

    public ExamCountDownTimer(ExamAnswerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Days are split off but not shown, and fields are not zero-padded. For example, 3,723,000
        // ms shows "1:2:3".
        long days = millisUntilFinished / 86400000L;
        long remainedTime = millisUntilFinished - days * 86400000L;
        long hours = remainedTime / 3600000L;
        remainedTime = remainedTime - hours * 3600000L;
        long minutes = remainedTime / 60000L;
        remainedTime = remainedTime - minutes * 60000L;
        long seconds = remainedTime / 1000L;
        String mTime = hours + ":" + minutes + ":" + seconds;
        this.activity.countDownView.setText(mTime);
    }

    // Time is up while answering: the current answer is saved and everything is submitted.
    @Override
    public void onFinish() {
        activity.runOnCurrentFragment(new ExamAnswerCallback(this));
    }
}
