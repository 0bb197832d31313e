/*
 * Counts down the answering time for ExamAnswerActivity, showing the time left on each tick and,
 * when it runs out, saving the current page through an ExamAnswerCallback.
 */
package com.obvalin.hexue.activity.workandexam;

import android.text.format.DateUtils;

import core.CountDownHelper;

public class ExamCountDownTimer extends CountDownHelper {
    public final ExamAnswerActivity activity;

    /**
     * millisInFuture is in milliseconds; the activity passes replyTime minutes times 60,000, with
     * a 1,000 ms interval.
     */
    public ExamCountDownTimer(ExamAnswerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole days are dropped and h:m:s is shown without padding: 3,725,000 ms shows 1:2:5.
        long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
        long remainedTime = millisUntilFinished - days * DateUtils.DAY_IN_MILLIS;
        long hours = remainedTime / DateUtils.HOUR_IN_MILLIS;
        remainedTime = remainedTime - hours * DateUtils.HOUR_IN_MILLIS;
        long minutes = remainedTime / DateUtils.MINUTE_IN_MILLIS;
        remainedTime = remainedTime - minutes * DateUtils.MINUTE_IN_MILLIS;
        long seconds = remainedTime / DateUtils.SECOND_IN_MILLIS;
        activity.countDownView.setText(hours + ":" + minutes + ":" + seconds);
    }

    // Time is up while answering: the current answer is saved and everything is submitted.
    @Override
    public void onFinish() {
        activity.runOnCurrentFragment(new ExamAnswerCallback(this));
    }
}
