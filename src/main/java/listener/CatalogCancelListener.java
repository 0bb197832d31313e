/*
 * A click handler that closes the catalog on the picture study detail screen it was created with,
 * and does nothing else.
 */
package listener;

import android.view.View;

import com.obvalin.hexue.activity.course.CourseStudyPicDetailActivity;

public class CatalogCancelListener implements View.OnClickListener {
    public final CourseStudyPicDetailActivity activity;

    public CatalogCancelListener(CourseStudyPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCatalog();
    }
}
