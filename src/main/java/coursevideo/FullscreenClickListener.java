/*
 * A click handler for the video screen's full-screen button; it forwards each tap to the
 * orientation helper owned by the video study activity it was created with.
 */
package coursevideo;

import android.view.View;

import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;

public class FullscreenClickListener implements View.OnClickListener {
    public final CourseStudyVideoActivity activity;

    public FullscreenClickListener(CourseStudyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Turns the screen between portrait and landscape full screen.
        activity.orientationUtils.resolveByClick();
    }
}
