package menu;

import androidx.fragment.app.FragmentActivity;

import com.obvalin.hexue.entity.CommonBean;

import app.base.BaseActivity;
import network.request.RequestCallback;

/**
 * Answer of the home menu switches: closes the loading dialog the caller opened. The caller's
 * MenuSwitchManager.Callback takes no data, so the switches themselves change nothing here.
 */
public class MenuSwitchCallback implements RequestCallback {
    public final FragmentActivity activity;

    public MenuSwitchCallback(MenuSwitchManager manager, FragmentActivity activity, MenuSwitchManager.Callback callback) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object responseBean) {
        hideLoading();
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        hideLoading();
    }

    public void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }
}
