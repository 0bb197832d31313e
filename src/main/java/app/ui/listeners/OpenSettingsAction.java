/*
 * When the dialog is confirmed, opens the system app-details settings screen for this app and
 * waits for a result under the activity's settingsRequestCode.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen targets an app through a URI in the package: scheme followed by the
        // package name.
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivityForResult(intent, this.activity.settingsRequestCode);
    }
}
