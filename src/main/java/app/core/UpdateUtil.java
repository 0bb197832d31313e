/*
 * Runs an in-app update. showUpdateDialog offers an optional update for status "2" or a forced one
 * for "3", and confirming first checks the unknown-sources install permission. downloadApk then
 * fetches the APK with OkGo under tag 111 and drives the dialog's progress bar. On success it
 * opens the system installer, and a forced update then finishes the activity stack. The dialog,
 * downloading flag and lastProgress are shared between these steps, so showUpdateDialog must run
 * before any download callback touches the dialog.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.base.Request;
import app.dialog.SimpleDialogManager;
import app.dialog.UpdateDialog;
import http.HttpManager;
import app.dialog.DialogCallback;
import logging.Logger;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import com.obvalin.hexue.entity.AppVersionBean;

import java.io.File;

public class UpdateUtil {
    /**
     * The context is cast to Activity when the settings page is opened in checkInstallPermission,
     * so it must be one on that path.
     */
    public final Context context;
    /**
     * Holds the largest byte count seen in the current download. onStart resets it, and progress
     * callbacks that don't exceed it are ignored.
     */
    public long lastProgress = 0;
    /**
     * Created once and reused. The download callbacks dismiss it and update its progress bar.
     */
    public UpdateDialog dialog;
    /**
     * Set in onStart and cleared on error or success. While it is true, downloadApk returns at
     * once.
     */
    public boolean downloading = false;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns true below Android O or when installs are allowed. Otherwise it shows a dialog whose
     * confirm opens this app's unknown-sources settings page with request code 10012, and it
     * returns false so the caller starts no download. Nothing here resumes the download
     * afterwards.
     */
    public boolean checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean install = context.getPackageManager().canRequestPackageInstalls();
            if (install) {
                return true;
            } else {
                SimpleDialogManager
                        .showSimple(context, "提示", "更新应用需要打开未知来源权限，请去设置中开启权限!", null, "确定", new DialogCallback(2) {
                            @Override
                            public void onConfirm() {
                                try {
                                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    ((Activity) context).startActivityForResult(intent, 10012);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .showDialog();
                return false;
            }
        } else {
            return true;
        }
    }

    public void showUpdateDialog(AppVersionBean appVersionBean) {
        Log.e("UpdateUtil", "appVersionBean = " + appVersionBean.toString());

        final AppVersionBean.Data versionData = appVersionBean.data;
        //2为可更新，3为必须更新
        String status = versionData.updateStatus;
        // Reusing the dialog means a later call rebinds its content rather than stacking a second
        // dialog.
        if (dialog == null) {
            dialog = new UpdateDialog(context);
        }

        // Status "2" gets a cancel button whose onCancel stops any download under tag 111. Status
        // "3" has null cancel text and no onCancel, and any other status shows nothing.
        if ("2".equals(status)) {
            dialog.bindContent("更新版本  " + versionData.versionName, versionData.updateLog, "残忍拒绝", "更新", new DialogCallback(2) {
                @Override
                public void onConfirm() {
                    if (checkInstallPermission()) {
                        downloadApk(versionData.downlaodUrl, versionData.updateStatus);
                    }
                }

                @Override
                public void onCancel() {
                    // 111 matches request.tag in downloadApk, so cancelling aborts an in-flight
                    // download.
                    HttpManager.Holder.instance.cancelTag(111);
                }
            });
            dialog.show();
        } else if ("3".equals(status)) {
            dialog.bindContent("更新版本  " + versionData.versionName, versionData.updateLog, null, "更新", new DialogCallback(2) {
                @Override
                public void onConfirm() {
                    if (checkInstallPermission()) {
                        downloadApk(versionData.downlaodUrl, versionData.updateStatus);
                    }
                }
            });
            dialog.show();
        } else {
            return;
        }
    }

    public void downloadApk(String url, String status) {
        if (downloading) {
            return;
        }
        // The timestamp gives each download its own file name, such as hexue_<millis>.apk.
        String path = "hexue_" + System.currentTimeMillis() + ".apk";
        GetRequest<File> request = new GetRequest<>(url);
        request.tag = 111;
        request.execute(new FileCallback(path) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        downloading = true;
                        lastProgress = 0;
                    }

                    @Override
                    public void onError(Response<File> response) {
                        okhttp3.Response rawResponse = response.rawResponse;
                        Logger.e(rawResponse == null ? null : rawResponse.message());
                        downloading = false;
                        dialog.dismiss();
                        // The error dialog cannot be dismissed by cancel (shouldCancel(false,
                        // false)). For a forced update, its confirm calls finishAll on
                        // ActivityStack.
                        SimpleDialogManager.showSimple(context, "提示", "更新失败", null, "确定", new DialogCallback(2) {
                            @Override
                            public void onConfirm() {
                                if ("3".equals(status)) {
                                    ActivityStack.getInstance().finishAll();
                                }
                            }
                        }).shouldCancel(false, false).showDialog();

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        final File file = response.body;
                        Logger.e(file.getAbsolutePath());
                        downloading = false;
                        dialog.dismiss();
                        File mFile = new File(file.getAbsolutePath());
                        // A missing file shows a long toast and returns before installing or
                        // finishing any activity.
                        if (!mFile.exists()) {
                            ToastUtil2.show(context, "文件不存在!", Toast.LENGTH_LONG);
                            return;
                        }
                        installApk(mFile);
                        // For a forced update, the activities are finished right after the
                        // installer is launched.
                        if ("3".equals(status)) {
                            ActivityStack.getInstance().finishAll();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        long currentSize = progress.currentSize;
                        if (currentSize > lastProgress) {
                            lastProgress = currentSize;

                            // With currentSize 512 and totalSize 2048, this gives "25.0". The
                            // integer part is then parsed below to 25.
                            String percent = progress.currentSize * 100.0 / progress.totalSize + "";
                            // 取百分比的整数部分，去掉分隔符后转成int
                            int value;
                            if (!TextUtils.isEmpty(percent)) {
                                try {
                                    String digits = "";
                                    // Only the part before the first "." is kept, and any commas
                                    // are joined away. A parse failure, such as "Infinity" when
                                    // totalSize is 0, yields 0.
                                    String[] parts = percent.substring(0, percent.contains(".") ? percent.indexOf(".") : percent.length()).split("[,]");
                                    for (int i = 0; i < parts.length; i++) {
                                        digits = digits + parts[i];
                                    }
                                    value = Integer.parseInt(digits);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    value = 0;
                                }
                            } else {
                                value = 0;
                            }
                            // The bar is made visible on the first progress callback that
                            // advances.
                            dialog.progressBar.setVisibility(View.VISIBLE);
                            dialog.progressBar.setProgress(value);
                        }
                    }
                });
    }

    private void installApk(File file) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    //与manifest中的authorities的值相同
                    context.getPackageName() + ".fileProvider",
                    file);
            // 对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fileUri = Uri.fromFile(file);
        }

        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
