package listener;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.entity.AppVersionBean;

import app.dialog.DialogCallback;

/**
 * Optional update offered at login: confirm downloads the new version into the login's update
 * dialog, cancel goes on with the login.
 */
public class UpdateDialogListener extends DialogCallback {
    public final LoginActivity activity;
    public final AppVersionBean.Data data;

    public UpdateDialogListener(LoginActivity activity, AppVersionBean.Data data) {
        super(2);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        activity.updateHelper.dialog = activity.updateDialog;
        if (activity.updateHelper.checkInstallPermission()) {
            activity.updateHelper.downloadApk(data.downlaodUrl, data.updateStatus);
        }
    }

    @Override
    public void onCancel() {
        activity.checkPayStatus();
    }
}
