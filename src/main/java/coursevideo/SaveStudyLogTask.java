package coursevideo;

import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;

/**
 * Saves the study log once a minute while the cell plays.
 */
public class SaveStudyLogTask implements Runnable {
    public final CourseStudyVideoActivity activity;

    public SaveStudyLogTask(CourseStudyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateStudyLog(false);
        activity.handler.postDelayed(this, 60000);
    }
}
