package coursevideo;

import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;

/**
 * Continues the video where the last study stopped; videoEndTime is in seconds.
 */
public class ResumePlayTask implements Runnable {
    public final CourseStudyVideoActivity activity;

    public ResumePlayTask(CourseStudyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayer.seekTo(activity.videoEndTime * 1000);
    }
}
