/*
 * A click handler that closes the catalog dialog of the video study activity it was created with,
 * and does nothing else.
 */
package coursevideo;

import android.view.View;

import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;

public class CancelCatalogListener implements View.OnClickListener {
    public final CourseStudyVideoActivity activity;

    public CancelCatalogListener(CourseStudyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCatalogDialog();
    }
}
