package app.payment;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.MainActivity;

import util.WebRequestUtils;

/**
 * A link in a notice opens in the app's web page instead of inside the small notice view; a linked
 * document is downloaded by the activity (a PDF then opens).
 */
public class NoticeWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public NoticeWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (WebRequestUtils.urlContains(request, ".pdf") || WebRequestUtils.urlContains(request, ".xlsx")
                || WebRequestUtils.urlContains(request, ".doc")) {
            activity.downLoadPdfFile(request);
            return true;
        }
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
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
