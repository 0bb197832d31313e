/*
 * Runs on every layout pass of the login window and scrolls the form whenever the keyboard takes
 * up enough of the screen.
 */
package listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.obvalin.hexue.activity.login.LoginActivity;

/**
 * While the soft keyboard is up, scrolls the login form by the height it covers.
 */
public class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View decorView;
    public final ScrollView scrollView;

    public LoginLayoutListener(LoginActivity activity, View decorView, ScrollView scrollView) {
        this.decorView = decorView;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        // This is the height hidden below the visible frame: for example, a 2000 px root with the
        // visible bottom at 1200 gives 800.
        int covered = height - visible.bottom;
        // Only more than a quarter of the screen counts as a keyboard, so a small bottom inset
        // does nothing: 800 > 500 scrolls, while 100 does not.
        if (covered > height / 4) {
            scrollView.scrollTo(0, covered);
        }
    }
}
