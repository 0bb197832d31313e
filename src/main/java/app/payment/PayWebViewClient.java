/*
 * Drives the payment web view. A loading dialog is shown when each page starts and dismissed when
 * it finishes. Navigation is intercepted so that payment-app links open outside the view and every
 * other URL loads inside it.
 */
package app.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvalin.hexue.activity.main.PayWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewClient extends WebViewClient {

    public final PayWebViewActivity activity;

    public PayWebViewClient(PayWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoadingDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        // WeChat Pay pages are loaded with a Referer header naming the WeChat public-platform
        // site; all other URLs load in this same view with no extra headers.
        if (url.contains("https://wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://mp.weixin.qq.com");
            view.loadUrl(url, extraHeaders);
            return true;
        }

        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // On any SSL error the load is cancelled rather than continued.
        handler.cancel();
    }

}
