/*
 * Handles the string reply to a scan request made through OkGo. Both callbacks parse the body into
 * a CommonMsgBean, log its msg and close ScanActivity with a message. Nothing happens when parsing
 * yields null. onSuccess always shows the server's msg.
 */
package app.ui.listeners;

import android.util.Log;

import com.obvalin.hexue.activity.back.ScanActivity;
import com.obvalin.hexue.entity.CommonMsgBean;

import com.lzy.okgo.model.Response;

import app.json.JsonParser;

import com.lzy.okgo.callback.StringCallback;

public class ScanRequestCallback extends StringCallback {

    public final ScanActivity activity;

    public ScanRequestCallback(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        super.onSuccess(response);
        // A null body, or one that parses to null, leaves the activity open.
        CommonMsgBean bean = response.body == null ? null : new JsonParser().parse(response.body, CommonMsgBean.class);
        if (bean != null) {
            Log.e("AppLogs", "2 msg = " + bean.msg);
            ScanActivity.finishWithMessage(this.activity, bean.msg);
        }
    }

    @Override
    public void onResponse(Response<String> response) {
        CommonMsgBean bean = new JsonParser().parse(response.body, CommonMsgBean.class);
        if (bean != null) {
            Log.e("AppLogs", "1 msg = " + bean.msg);
            // A positive code shows the fixed success text; zero or a negative code shows the
            // server's msg instead.
            if (bean.code > 0) {
                ScanActivity.finishWithMessage(this.activity, "签到成功");
            } else {
                ScanActivity.finishWithMessage(this.activity, bean.msg);
            }
        }
    }
}
