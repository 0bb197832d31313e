package listener;

import com.obvalin.hexue.activity.login.LoginActivity;

import app.dialog.BottomListDialog;
import app.config.AppConfig;

/**
 * Switches the server environment to the one picked from the list.
 */
public class ServerItemListener implements BottomListDialog.OnOptionSelectedListener {
    public ServerItemListener(LoginActivity activity) {
    }

    @Override
    public void onOptionSelected(int position, String value) {
        AppConfig.currentEnvironment = AppConfig.Environment2.values()[position];
    }
}
