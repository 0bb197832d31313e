package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.obvalin.hexue.activity.back.ScanActivity;

import app.dialog.DialogCallback;

public class OpenSettingsAction extends DialogCallback {

    public final ScanActivity activity;

    public OpenSettingsAction(ScanActivity scanActivity) {
        super(2);
        this.activity = scanActivity;
    }

    @Override
    public void onConfirm() {
        // Opens this app's own page in system settings; the package URI selects which app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse(new StringBuilder("package:").append(this.activity.getPackageName()).toString()));
        ScanActivity scanActivity = this.activity;
        // Started for a result so ScanActivity can react when the user returns, matched by
        // settingsRequestCode.
        scanActivity.startActivityForResult(intent, scanActivity.settingsRequestCode);
    }
}
