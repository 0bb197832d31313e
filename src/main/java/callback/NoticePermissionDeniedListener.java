package callback;

import com.obvalin.hexue.activity.login.NewStudentNoticeLoadActivity;

// The same as at login: confirm opens this app's page in system settings.
public class NoticePermissionDeniedListener extends LoginPermissionDeniedListener {
    public NoticePermissionDeniedListener(NewStudentNoticeLoadActivity activity) {
        super(activity);
    }
}
