/*
 * Saves a download under the file name given to FileCallback. On success it stores the resulting
 * File in activity.noticeFile for the activity to open, and toasts the file's absolute path.
 */
package callback;

import com.obvalin.hexue.activity.login.NewStudentNoticeLoadActivity;

import app.core.ToastUtil2;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Keeps the downloaded admission notice so the activity can open it.
 */
public class NoticeDownloadCallback extends FileCallback {
    public final NewStudentNoticeLoadActivity activity;

    public NoticeDownloadCallback(NewStudentNoticeLoadActivity activity, String fileName) {
        super(fileName);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // Only success sets noticeFile; a failed download leaves the field as it was.
        activity.noticeFile = response.body;
        ToastUtil2.show(activity, "文件已经下载到 " + response.body.getAbsolutePath(), 1);
    }
}
