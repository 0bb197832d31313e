/*
 * Keeps the request bookkeeping that every screen shares. getDataByGet and getDataByPost count
 * each request in runningRequestCount and can show one shared ProgressDialog, and onSuccess and
 * onError count it down, closing the dialog once the count reaches zero. Subclasses that override
 * those callbacks must call super, or the count never drops and the dialog stays up. A main-looper
 * Handler forwards messages to onHandlerMessage and is cleared on destroy. The remaining methods
 * are thin helpers over findViewById, TextView text and TextUtils checks.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexuezaixian.R;

import app.compat.ResourceCompat;

import com.google.gson.Gson;

import network.request.RequestCallback;
import network.request.RequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds to the title bar of BaseActivity2 the requests with their loading dialog, the view helpers
 * and the click routing: every click reaches onClick(int) with the view id.
 */
public abstract class BaseActivity extends BaseActivity2 implements View.OnClickListener, RequestCallback {

    /**
     * Both are set to this in onCreate, before super.onCreate runs.
     */
    public Context context;
    public BaseActivity mActivity;
    public Gson gson = new Gson();
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends;
     * onDestroy drops all pending posts.
     */
    public Handler mHandler;
    /**
     * These stay null until initBaseTitle runs, which looks them up after the parent has built the
     * title bar.
     */
    public TextView title_base_title;
    public TextView title_base_right;

    // Requests still running; the loading dialog closes when the last one ends.
    public int runningRequestCount;
    /**
     * Created on first show and then reused; a touch outside it does not close it.
     */
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        mActivity = this;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onHandlerMessage(msg);
            }
        };
        super.onCreate(savedInstanceState);
    }

    public void onHandlerMessage(Message msg) {
    }

    @Override
    public void initBaseTitle(int leftImgResID, String title, String rightText, int rightColor) {
        super.initBaseTitle(leftImgResID, title, rightText, rightColor);
        title_base_title = findViewById(R.id.title_base_title);
        title_base_right = findViewById(R.id.title_base_right);
    }

    /**
     * Defaults: the response is parsed as CommonBean and the loading dialog shows.
     */
    public void getDataByGet(int requestCode, String url, Map<String, String> params) {
        getDataByGet(requestCode, url, params, CommonBean.class, true);
    }

    public void getDataByGet(int requestCode, String url, HashMap<?, ?> params, Class<?> cls) {
        getDataByGet(requestCode, url, params, cls, true);
    }

    /**
     * The count rises even when showLoading is false, so a silent request keeps an already open
     * dialog up until it also ends. The result comes back through onSuccess or onError with the
     * same requestCode.
     */
    public void getDataByGet(int requestCode, String url, Map<?, ?> params, Class<?> cls, boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        runningRequestCount++;
        RequestModel.getInstance().get(requestCode, url, params, cls, this);
    }

    /**
     * url may be any object; String.valueOf turns it into the address text.
     */
    public void getDataByPost(int requestCode, Object url, HashMap<String, String> params) {
        getDataByPost(requestCode, String.valueOf(url), params, CommonBean.class, true);
    }

    public void getDataByPost(int requestCode, String url, HashMap<String, String> params, Class<?> cls) {
        getDataByPost(requestCode, url, params, cls, true);
    }

    public void getDataByPost(int requestCode, String url, Map<String, ?> params, Class<?> cls, boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        runningRequestCount++;
        RequestModel.getInstance().postMap(requestCode, url, params, cls, this);
    }

    @Override
    public void onSuccess(int requestCode, Object responseBean) {
        // Only closes the dialog. Subclasses read responseBean by requestCode and must call super
        // so that runningRequestCount drops.
        dismissLoadingDialog();
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        // The server message is toasted only when a CommonBean came back; a null bean just ends
        // the request.
        dismissLoadingDialog();
        if (commonBean != null) {
            toast(commonBean.message);
        }
    }

    public void showLoadingDialog() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The guard keeps the count from going below zero when dismiss is called more often than
        // requests started. Example: with two requests running, the first to end leaves the count
        // at 1 and the dialog up; the second brings it to 0 and closes the dialog.
        if (runningRequestCount > 0) {
            runningRequestCount--;
        }
        if (runningRequestCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    public void onClick(int id) {
    }

    /**
     * Looks up the view and routes its clicks to onClick(int). The id must be in the current
     * layout, because the result is used without a null check. T is inferred from the assignment,
     * so a wrong target type fails with ClassCastException at the caller.
     */
    public <T extends View> T getView(int id) {
        T view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Same as above, but searches under parent, such as an inflated item or dialog layout.
     */
    public <T extends View> T getView(int id, View parent) {
        T view = parent.findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    public <T extends View> T getViewNoClickable(int id) {
        return findViewById(id);
    }

    public <T extends View> T getViewNoClickable(int id, View parent) {
        return parent.findViewById(id);
    }

    /**
     * Every id must resolve to a view; a missing one ends the loop with a NullPointerException.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * A null text shows as empty instead of the word null.
     */
    public void setTVText(Object text, int id) {
        ((TextView) findViewById(id)).setText(showStr(text == null ? null : text.toString()));
    }

    public void setTVText(Object text, TextView... views) {
        for (TextView view : views) {
            view.setText(showStr(text == null ? null : text.toString()));
        }
    }

    public void setTVTextColor(int colorResId, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(ResourceCompat.getColor(this, colorResId));
        }
    }

    public void setBGResource(int resId, View... views) {
        for (View view : views) {
            view.setBackgroundResource(resId);
        }
    }

    public void setClickableTrue(View... views) {
        for (View view : views) {
            view.setClickable(true);
        }
    }

    public void setClickableFalse(View... views) {
        for (View view : views) {
            view.setClickable(false);
        }
    }

    public void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public void setGone(int id) {
        setGone(findViewById(id));
    }

    public void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public String getTvText(int id) {
        return getTvText(findViewById(id));
    }

    /**
     * Anything that is not a TextView, including null from a missing id, gives an empty string.
     */
    public String getTvText(Object view) {
        return view instanceof TextView ? getText((TextView) view) : "";
    }

    public String showStr(Object text) {
        return text == null ? "" : text.toString();
    }

    public boolean areEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public boolean areNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public boolean areNotEmpty(String first, String second) {
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
    }

    public static boolean areNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public boolean stringNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    // Empty text shows the message and gives false.
    public boolean isNotEmpty(String text, String message) {
        if (TextUtils.isEmpty(text)) {
            toast(message);
            return false;
        }
        return true;
    }

    public boolean isEqual(String first, String second) {
        // A null first gives false, even when second is also null.
        return first != null && first.equals(second);
    }

    /**
     * Surrounding spaces are trimmed, so " 42 " gives 42. Null or non-numeric text such as "4a"
     * gives -1, which cannot be told apart from a real -1.
     */
    public int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public void hideInputMethod() {
        closeKeyBoard();
    }

    /**
     * Runs on the main thread, and is cancelled with every other pending post in onDestroy.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void loge(String message) {
        Log.e(TAG, message);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Drops pending messages and delayed tasks so none run against a destroyed screen. The
        // dialog is closed before the window goes away.
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
