/*
 * A WebChromeClient with default behaviour; the activity passed to it is not stored.
 */
package app.payment;

import android.webkit.WebChromeClient;

import com.obvalin.hexue.activity.main.PayWebViewActivity;

public class PayWebChromeClient extends WebChromeClient {

    public PayWebChromeClient(PayWebViewActivity activity){
    }

}
