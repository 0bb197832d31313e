/*
 * Base fragment that builds its view, sends network requests and reports visibility to subclasses.
 * onCreateView calls initBase, inflateLayout, initViews, initData and initListeners in that order,
 * so subclasses can rely on rootView, activity and jsonParser being set before their own setup
 * runs. Requests go through the RequestModel singleton with this fragment as the RequestCallback;
 * the host BaseActivity's loading dialog is shown, and onSuccess or onError hides it again.
 * onDestroyView clears the handler's queued work and unregisters every receiver in the receivers
 * list.
 */
package app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvalin.hexue.entity.CommonBean;

import app.core.ListUtils;

import app.json.JsonParser;

import network.request.RequestCallback;
import network.request.RequestModel;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseFragment
  extends Fragment
  implements View.OnClickListener, RequestCallback {

    /**
     * Set from getActivity() in initBase, so it is null until onCreateView has run.
     */
    public Activity activity;

    public Context context;

    /**
     * Replaced in initBase by the FG_BUNDLE_DATA argument, which is null when arguments exist but
     * lack that key.
     */
    public String fragmentData = "";

    public JsonParser jsonParser;

    public Handler handler;

    public boolean loaded;

    /**
     * Receivers added here are unregistered from activity in onDestroyView, so they must be
     * registered on that same activity.
     */
    public ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    public View rootView;


    /**
     * Sends a POST whose response is parsed as a Map, with the loading dialog shown.
     */
    public void requestMap(int requestCode, String url, Map<String, String> params) {
        sendPostRequest(requestCode, url, params, Map.class, true);
    }

    public void onDestroyView() {
        try {
            // Passing null removes all pending callbacks and messages, so delayed work cannot
            // touch views after they are gone.
            handler.removeCallbacksAndMessages(null);
            for (int i = 0; i < receivers.size(); i++) {
                BroadcastReceiver broadcastReceiver = receivers.get(i);
                if (broadcastReceiver != null) {
                    activity.unregisterReceiver(broadcastReceiver);
                }
            }
            // Clearing the list stops a later onDestroyView from unregistering the same receivers
            // again.
            receivers.clear();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs after the try block, whatever is thrown inside it.
        super.onDestroyView();
    }


    public void hideLoading() {
        try {
            // Skipped when the fragment is detached or the activity is finishing; a host that is
            // not a BaseActivity fails the cast, which is caught.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BaseActivity) getActivity()).dismissLoadingDialog();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void requestWithLoading(int requestCode, String url, Map<String, String> params, Class<?> cls) {
        sendRequest(requestCode, url, params, cls, true);
    }

    /**
     * Sends a GET through RequestModel; the host's runningRequestCount goes up before dispatch,
     * and if that cast fails the request is still sent.
     */
    public void sendRequest(int requestCode, String url, Map<String, String> params, Class<?> cls, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        try {
            ((BaseActivity) getActivity()).runningRequestCount++;
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        try {
            RequestModel.getInstance().get(requestCode, url, params, cls, this);
        } catch (Exception exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Same flow as sendRequest, but sent as a POST with form parameters through postMap.
     */
    public void sendPostRequest(int requestCode, String url, Map<String, String> params, Class<?> cls, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        try {
            ((BaseActivity) getActivity()).runningRequestCount++;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            RequestModel.getInstance().postMap(requestCode, url, params, cls, this);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * The id must exist under rootView or setClickable throws; clicks then reach onClick, which
     * passes the id to onClickId. The cast is unchecked, so a wrong T fails at the caller.
     */
    public <T extends View> T findClickable(int id) {
        View view = rootView.findViewById(id);
        view.setClickable(true);
        view.setOnClickListener(this);
        return (T) view;
    }

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews(View rootView);

    public abstract View inflateLayout(LayoutInflater inflater);

    /**
     * Returns null when the id is absent, so the hide, show and setText helpers below would throw
     * for it.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }


    public void initBase() {
        if (getArguments() != null) {
            fragmentData = getArguments().getString("FG_BUNDLE_DATA");
        }
        activity = getActivity();
        activity.getApplication();
        context = activity;
        // A Handler made with no arguments binds to the current thread's Looper, which is the main
        // thread when called from onCreateView.
        this.handler = new Handler();
        this.jsonParser = new JsonParser();
    }

    public void onClickId(int id) {}

    public void onInvisible() {}

    public void onVisible() {}

    /**
     * Exceptions from a subclass's onClickId are printed, not propagated.
     */
    public void onClick(View v) {
        try {
            onClickId(v.getId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If any step throws, the later steps are skipped and rootView is returned as it stands,
        // which is null if inflateLayout did not finish.
        try {
            initBase();
            this.rootView = inflateLayout(inflater);
            initViews(this.rootView);
            initData();
            initListeners();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return this.rootView;
    }

    /**
     * commonBean must be non-null. loaded is false after an error and true after a success.
     */
    public void onError(int requestCode, CommonBean commonBean) {
        // Hides the loading dialog and shows the server message as a toast.
        hideLoading();
        showToast(commonBean.message);
        this.loaded = false;
    }


    public void onResume() {
        super.onResume();
        // Resuming counts as becoming visible only while the visible hint is true.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    public void onSuccess(int requestCode, Object responseBean) {
        hideLoading();
        this.loaded = true;
    }

    public void hideViews(int... ids) {
        for (int i = 0; i < ids.length; i++)
            findView(ids[i]).setVisibility(View.GONE);
    }

    public void hideViewsIn(View parent, int... ids) {
        for (int i = 0; i < ids.length; i++)
            parent.findViewById(ids[i]).setVisibility(View.GONE);
    }

    /**
     * Each view gets the same text; null becomes "" through toText, and other values are trimmed.
     */
    public void setTextViews(Object text, int... ids) {
        for (int i = 0; i < ids.length; i++)
            ((TextView) findView(ids[i])).setText(toText(text));
    }

    public void showViews(int... ids) {
        for (int i = 0; i < ids.length; i++)
            findView(ids[i]).setVisibility(View.VISIBLE);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onVisible only if the hint is true and the fragment is resumed; otherwise it calls
        // onInvisible, even when the hint is true but the fragment is not yet resumed, in which
        // case onResume reports visibility later.
        if (getUserVisibleHint() && isResumed()) {
            onVisible();
            return;
        }
        onInvisible();
    }

    public void showViewsIn(View parent, int... ids) {
        for (int i = 0; i < ids.length; i++)
            parent.findViewById(ids[i]).setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BaseActivity) getActivity()).showLoadingDialog();
            }

        } catch (Exception exception) {
            exception.printStackTrace();

        }

    }

    public String toText(Object value) {
        return (value == null) ? "" : value.toString().trim();
    }

    public void startPage(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void showToast(Object message) {
        // A null message shows an empty toast rather than the word null.
        ListUtils.showToast(activity, (message == null) ? "" : message.toString());
    }

    /**
     * Marker interface with no methods; CourseProgressReceiver casts it to
     * CourseProcessFragment.CourseStudyCallback.
     */
    public static interface Callback {}
}
