package callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.dialog.DialogCallback;

// Storage permission refused: confirm opens this app's page in system settings to allow it.
public class LoginPermissionDeniedListener extends DialogCallback {
    public final Activity activity;

    public LoginPermissionDeniedListener(Activity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
