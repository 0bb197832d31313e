package app.payment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.MainActivity;

/**
 * A link in a notice opens in the app's web page instead of inside the small notice view.
 */
public class NoticeWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public NoticeWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("title", " ");
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return true;
    }
}
