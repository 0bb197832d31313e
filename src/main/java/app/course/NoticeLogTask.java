/*
 * Dialog callback for CourseFragment's custom-notice dialog; logNotice sends the save-notice-log
 * request, code 300, with no parameters through that fragment.
 */
package app.course;

import com.obvalin.hexue.entity.CommonBean;

import app.dialog.DialogCallback;

public class NoticeLogTask extends DialogCallback {
    public final CourseFragment fragment;

    public NoticeLogTask(CourseFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public void logNotice() {
        fragment.sendRequest(300, "/stuBase/saveNoticeLog", null, CommonBean.class, false);
    }
}
