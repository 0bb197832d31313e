/*
 * Handles the answer to the home menu switch request: either outcome first closes the loading
 * dialog, and a success on MainActivity sets each switched home view to shown or gone.
 */
package menu;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.SwitchBean;

import app.base.BaseActivity;
import app.course.CourseFragment;
import network.request.RequestCallback;

/**
 * Answer of the home menu switches: closes the loading dialog the caller opened and shows or hides
 * the home tiles that have a switch (0 hides) and the live section ("1" shows it).
 */
public class MenuSwitchCallback implements RequestCallback {
    public final FragmentActivity activity;

    public MenuSwitchCallback(MenuSwitchManager manager, FragmentActivity activity, MenuSwitchManager.Callback callback) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object responseBean) {
        // Closing first means the dialog goes away even when the data turns out to be empty.
        hideLoading();
        SwitchBean.DataBean data = ((SwitchBean) responseBean).data;
        // Missing data, or an activity other than MainActivity, leaves every view as it was.
        if (data != null && activity instanceof MainActivity) {
            CourseFragment home = ((MainActivity) activity).homeFragment;
            show(home.menuNotice, data.stuAnnouncement != 0);
            show(home.menuExam, data.stuExam != 0);
            show(home.menuWork, data.stuHomeWork != 0);
            show(home.menuScore, data.stuGrades != 0);
            show(home.menuTeachPlan, data.stuTeachingPlan != 0);
            show(home.menuPayNotice, data.onlinePayment != 0);
            // This switch is a string, so only exactly "1" shows the live section; null or any
            // other value hides it.
            show(home.liveAllView, "1".equals(data.stuLiveBroadcast));
        }
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        hideLoading();
    }

    public void hideLoading() {
        // Only a BaseActivity owns the loading dialog; for any other activity nothing is closed.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    public static void show(View view, boolean shown) {
        // GONE rather than INVISIBLE, so hidden tiles free their space.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
