/*
 * Wraps an answer submission as a dialog callback: executing it calls
 * ExamAnswerActivity.submitAnswers with the stored activity and request code.
 */
package app.exam.answer;

import com.obvalin.hexue.activity.workandexam.ExamAnswerActivity;

import app.dialog.DialogCallback;

public class ExamAnswerTask extends DialogCallback {

    public final ExamAnswerActivity activity;
    public final int requestCode;

    public ExamAnswerTask(ExamAnswerActivity activity, int requestCode) {
        super(2);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        ExamAnswerActivity.submitAnswers(activity, requestCode);
    }
}
