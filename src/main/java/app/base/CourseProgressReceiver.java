/*
 * Handles a "CourseProcess" broadcast by loading the study state carried in the intent into the
 * CourseProcessFragment reached through the callback. It then refreshes the progress display,
 * restores the selected point and posts a course-info request with request code 253. Other
 * actions, or a null callback, do nothing.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvalin.hexue.entity.CourseInfoBean;
import com.obvalin.hexue.entity.CourseStudyBean;

import app.core.CourseProgressUtil;
import app.course.ChapterListType;
import app.course.CourseProcessFragment;
import app.course.SelectListType;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseProgressReceiver extends BroadcastReceiver {
    public final BaseFragment.Callback callback;

    public CourseProgressReceiver(BaseFragment fragment, BaseFragment.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (this.callback != null) {
            // The cast happens before the action is checked, so any broadcast with a callback of
            // another type throws ClassCastException.
            CourseProcessFragment.CourseStudyCallback courseCallback = (CourseProcessFragment.CourseStudyCallback) this.callback;
            if ("CourseProcess".equals(action)) {
                CourseProcessFragment fragment = courseCallback.getFragment();
                fragment.courseStudy = (CourseStudyBean) intent.getSerializableExtra("content");
                String chapterJson = intent.getStringExtra("chapter");
                String selectJson = intent.getStringExtra("select");
                fragment.selectedPosition = intent.getIntExtra("selectPoint", 0);
                fragment.selectKeys = fragment.jsonParser.fromJson(selectJson, new SelectListType(courseCallback).type);
                fragment.chapterKeys = fragment.jsonParser.fromJson(chapterJson, new ChapterListType(courseCallback).type);
                // Missing or unparsable JSON yields null, which is replaced by empty lists so that
                // later code can iterate them.
                if (fragment.selectKeys == null) {
                    fragment.selectKeys = new ArrayList<>();
                }
                if (fragment.chapterKeys == null) {
                    fragment.chapterKeys = new ArrayList<>();
                }
                CourseProgressUtil.showStudyProgress(fragment.courseStudy, fragment.adapter, false);
                int selectPoint = fragment.selectedPosition;
                // Restore the previously selected point and bring it into view
                if (selectPoint > 1) {
                    // Positions 0 and 1 are not restored; for selectPoint 5, the list scrolls to
                    // position 6.
                    CourseProgressUtil.showSelectedPoint(fragment.items, fragment.adapter, selectPoint);
                    fragment.recyclerView.scrollToPosition(fragment.selectedPosition + 1);
                }
                HashMap<String, String> map = new HashMap<>();
                // The fragment's bundle data is sent as courseOpenId.
                map.put("courseOpenId", fragment.fragmentData);
                fragment.sendPostRequest(253, "/course/getCourseInfo", map, CourseInfoBean.class, true);
            }
        }
    }
}
