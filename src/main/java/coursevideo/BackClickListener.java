/*
 * A click handler that acts as a back button, handing each tap to the video study activity's back
 * handling.
 */
package coursevideo;

import android.view.View;

import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;

public class BackClickListener implements View.OnClickListener {
    public final CourseStudyVideoActivity activity;

    public BackClickListener(CourseStudyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
