/*
 * Reacts to the storage permission result on the notice download screen. On grant, it downloads
 * the file at the link held in the bean passed at construction and names it by the link's
 * extension. On refusal, it shows a dialog whose button goes to NoticePermissionDeniedListener.
 * The bean is held as Object and only cast once the grant arrives.
 */
package com.obvalin.hexue.activity.login;

import callback.NoticeDownloadCallback;
import callback.NoticePermissionDeniedListener;

import com.obvalin.hexue.entity.NoticeDownLoadBean;

import app.dialog.SimpleDialogManager;

import com.tbruyelle.rxpermissions3.Permission;

import io.reactivex.rxjava3.functions.Consumer;

import com.lzy.okgo.request.GetRequest;

import com.lzy.okgo.request.base.Request;

/**
 * 描述: 储存访问权限监听器
 */
public class NoticeStoragePermissionHandler implements Consumer {

    public final NewStudentNoticeLoadActivity activity;
    /**
     * Held as Object and cast to NoticeDownLoadBean only inside accept, so a value of another type
     * fails at that cast, not at construction.
     */
    public final Object noticeBean;

    public NoticeStoragePermissionHandler(NewStudentNoticeLoadActivity activity, Object noticeBean) {
        this.activity = activity;
        this.noticeBean = noticeBean;
    }

    @Override
    public void accept(Object event) throws Throwable {
        Permission pEvent = (Permission) event;

        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(pEvent.name)) {
            if (pEvent.granted) {
                NoticeDownLoadBean bean = (NoticeDownLoadBean) noticeBean;
                // A null bean or a null link skips the download silently, with no message to the
                // user.
                if (bean != null && bean.getData() != null) {
                    // The file name comes from the first extension found anywhere in the link,
                    // checked in order. For example, a link ending in .pdf fails the .png test and
                    // gets the .pdf name, and a link with none of the three extensions gets the
                    // bare name.
                    String url = bean.getData();
                    // 根据链接的文件类型确定保存的文件名
                    String fileName = url.contains(".png") ? "电子录取通知书.png"
                            : url.contains(".pdf") ? "电子录取通知书.pdf"
                            : url.contains(".ppt") ? "电子录取通知书.ppt"
                            : "电子录取通知书";
                    Request request = new GetRequest<>(url);
                    // The tag is set before execute so the call carries it.
                    request.tag = 1120;
                    // The chosen file name is handed to NoticeDownloadCallback together with the
                    // activity, so the response is handled there rather than in this class.
                    request.execute(new NoticeDownloadCallback(activity, fileName));
                }
            } else {
                // 没有通过权限验证
                activity.loge("==========拒绝读写，且选择不再询问");
                // Any non-granted result lands here. The dialog's button is bound to
                // NoticePermissionDeniedListener for this activity.
                SimpleDialogManager.showSimple(activity.context, "提示", "申请获取存储空间权限，拒绝后无法下载电子通知书", null, "确定",
                        new NoticePermissionDeniedListener(activity))
                        .shouldCancel(false, true).showDialog();
            }
        }
    }
}
