/*
 * Sends HTTP requests through OkGo with an access-token header from HtmlUtils and turns the string
 * responses into callbacks. postJson, postMap and get resolve the URL with AppConfig.getUrl and
 * tag the request with the stored context. Each of them sends its success body through
 * handleSuccessResponse and its failure through handleResponse. Success bodies are first read as a
 * CommonBean: code "200" is parsed again into the caller's class, "401" reports an error and opens
 * LoginActivity, and any other code is reported as an error. uploadFile sends one multipart file
 * and reports to an UploadCallback instead. getInstance lazily builds a shared instance on
 * MyApp.instance.
 */
package network.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.core.ListUtils;
import app.core.ToastUtil2;
import app.core.UploadListener;
import app.util.HtmlUtils;

import com.obvalin.hexue.MyApp;
import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.entity.CommonBean;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class RequestModel {

    /**
     * Context passed to the constructor; used for the token lookup, as the tag of each request and
     * for toasts.
     */
    public Context context;
    public static RequestModel instance;
    public static RequestModel getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a second thread that also passed the outer check from creating another
        // instance.
        if (instance == null) {
            synchronized (RequestModel.class) {
                if (instance == null) {
                    instance = new RequestModel(MyApp.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so instances other than the shared one can be built with any context.
     */
    public RequestModel(Context applicationContext) {
        this.context = applicationContext;
    }


    /**
     * Posts file as one multipart part and passes the raw response body to
     * callback.onUploadSuccess. On failure, callback must be an UploadListener whose activity is a
     * BaseActivity; otherwise the cast throws, the exception is logged, and the loading dialog is
     * left open and no toast is shown.
     */
    public void uploadFile(String url, File file, UploadCallback callback) {
        Log.e("AppLogs", "url ="+url);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("access-token", HtmlUtils.getAccessToken(context));


        PostRequest request = new PostRequest<>(url);
        request.tag = this.context;
        request.headers(headers);

        // add the file as multipart part "file", content type guessed from its name
        HttpParams params = request.params;
        String fileName = file.getName();
        // '#' is removed only for the type lookup, and the part keeps the original file name. An
        // unknown extension falls back to HttpParams.MEDIA_TYPE_STREAM.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        MediaType mediaType = contentType == null ? HttpParams.MEDIA_TYPE_STREAM : MediaType.parse(contentType);
        // fileParamsMap maps a part name to a list of files; the list for "file" is created on
        // first use and the wrapper is appended to it.
        List<HttpParams.FileWrapper> files = params.fileParamsMap.get("file");
        if (files == null) {
            files = new ArrayList<>();
            params.fileParamsMap.put("file", files);
        }
        files.add(new HttpParams.FileWrapper(file, fileName, mediaType));

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> error) {
                super.onError(error);
                try {
                    Log.e("AppLogs", ""+error.body);
                    // The steps below run in order inside the try, so the first one that throws
                    // skips the rest.
                    UploadListener listener = (UploadListener) callback;
                    ListUtils.showMessage(listener.activity, "系统异常, 上传图片失败!");
                    ((BaseActivity) listener.activity).dismissLoadingDialog();
                    ToastUtil2.show(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                }catch (Exception e) {
                    Log.e("AppLogs error", e.toString());
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(Response<String> success) {
                    try {
                        Log.e("AppLogs onSuccess", ""+success.body);
                        // No CommonBean code check happens here: any HTTP success passes the body
                        // string through unchanged.
                        UploadCallback listener = callback;
                        listener.onUploadSuccess(success.body);
                    }catch (Exception e) {
                        OkLogger.d(e.toString());
                        e.printStackTrace();
                    }
            }
        });

    }

    /**
     * params must already be a JSON string; it is sent as the body unchanged. classOfT is the Gson
     * target that is used only when the response code is "200".
     */
    public void postJson(final int requestCode, String url, String params, final Class<?> classOfT, final RequestCallback callback) {
        final  String requestUrl = AppConfig.getUrl(url);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("access-token", HtmlUtils.getAccessToken(context));

        Log.e("RequestModel body", requestUrl +" 参数 : "+ params);
        PostRequest request = new PostRequest<>(requestUrl);
        request.headers(headers);
        request.tag = this.context;
        // The body comes from content and mediaType rather than from params, so the request is
        // sent as a raw JSON body rather than as form fields.
        request.content = params;
        request.mediaType = HttpParams.MEDIA_TYPE_JSON;

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> success) {
                handleSuccessResponse(requestCode, success, requestUrl, classOfT, callback);
            }

            @Override
            public void onError(Response<String> error) {
                super.onError(error);
                handleResponse(requestCode, error, callback);
            }
        });
    }

    /**
     * Same as postJson, except the body string is built from map by Gson.
     */
    public void postMap(final int requestCode, String url, Map map, final Class<?> classOfT, final RequestCallback callback) {
        final String requestUrl = AppConfig.getUrl(url);
        // Gson turns a null map into the text "null", which is then sent as the body.
        String params = new Gson().toJson(map);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("access-token", HtmlUtils.getAccessToken(context));

        Log.e("AppLogs request = ", requestUrl +" 参数 : "+ params);
        PostRequest request = new PostRequest<>(requestUrl);
        request.headers(headers);
        request.tag = this.context;
        request.content = params;
        request.mediaType = HttpParams.MEDIA_TYPE_JSON;

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> success) {
                handleSuccessResponse(requestCode, success, requestUrl, classOfT, callback);
            }

            @Override
            public void onError(Response<String> error) {
                super.onError(error);
                handleResponse(requestCode, error, callback);
            }
        });
    }

    /**
     * params becomes the query string through buildUrl. There is no body, so only the token header
     * is set.
     */
    public void get(int requestCode,String url, Map params, Class<?> cls, RequestCallback callback) {
        // If AppConfig.getUrl yields an empty string, buildUrl also returns an empty string, and
        // that is what the GetRequest receives.
        final  String requestUrl = buildUrl(AppConfig.getUrl(url), params);
        OkLogger.d(requestUrl);
        HttpHeaders headers = new HttpHeaders();
        headers.put("access-token", HtmlUtils.getAccessToken(context));

        GetRequest request = new GetRequest<>(requestUrl);
        request.headers(headers);
        request.tag = this.context;
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> success) {
                handleSuccessResponse(requestCode, success, requestUrl, cls, callback);
            }

            @Override
            public void onError(Response<String> error) {
                super.onError(error);
                handleResponse(requestCode, error, callback);
            }
        });
    }

    /**
     * A null error.body means no body arrived, so the caller gets a generic network message with code
     * "0". A body is parsed as a CommonBean and forwarded. If parsing throws and callback is null,
     * nothing is shown.
     */
    private  void handleResponse(int requestCode, Response<String> error, RequestCallback callback) {
        try {
            if (error.body == null) {
                if (callback != null) {
                    CommonBean commonBean = new CommonBean();
                    Log.e("RequestModel fail 2222", "body = "+error.body);
                    commonBean.message = "网络异常，请检查网络";
                    commonBean.code = "0";
                    callback.onError(requestCode, commonBean);
                }else{
                    ToastUtil2.show(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                }
            } else {
                // A body that Gson cannot read as a CommonBean throws here and ends in the catch
                // below, which reports code "0" just as a missing body does.
                CommonBean commonBean = new Gson().fromJson(error.body, CommonBean.class);
                if (callback != null) {
                    callback.onError(requestCode, commonBean);
                }else{
                    ToastUtil2.show(context, commonBean.message, Toast.LENGTH_SHORT);
                }
                OkLogger.d(""+error.body);
            }
        } catch (Exception e) {
            // The callback, when present, gets the same generic code "0" bean as in the no-body
            // case, so the two causes look alike to it.
            e.printStackTrace();
            if (callback != null) {
                CommonBean commonBean = new CommonBean();
                OkLogger.d("RequestModel fail 3333 ; body = "+e.getMessage());
                commonBean.message = "网络异常，请检查网络";
                commonBean.code = "0";
                callback.onError(requestCode, commonBean);
            }
        }
    }

    /**
     * The body is parsed twice: first as a CommonBean to read its code, then, for "200" only, into
     * classOfT. For example, {"code":"200",...} yields onSuccess with a classOfT object,
     * {"code":"401"} yields onError followed by the login screen, and {"code":"500"} yields
     * onError, or a toast when callback is null.
     */
    private  void handleSuccessResponse(int requestCode, Response<String> success, String requestUrl, Class<?> classOfT, RequestCallback callback) {
        try {
            Log.e("AppLogs RequestModel ; ", requestUrl + " : " + success.body);
            CommonBean commonBean = new Gson().fromJson(success.body, CommonBean.class);
            // The code is compared as a string with the constant first, so a missing code falls
            // through to the last branch instead of throwing.
            if ("200".equals(commonBean.getCode())) {

                Log.e("AppLogs Request success", " body = " + success.body);
                Object obj = new Gson().fromJson(success.body, classOfT);
                // A non-null callback is needed for success; with null the call throws into the
                // catch below, and since callback is null nothing is reported.
                callback.onSuccess(requestCode, obj);

            }else if("401".equals(commonBean.getCode())) {


                if (callback != null) {
                    callback.onError(requestCode, commonBean);
                }else {
                    ListUtils.showMessage(MyApp.instance, commonBean.getMessage());
                }

                // The login screen opens after the error is reported. It starts from the
                // application context, which needs a new task, and clearing that task leaves
                // LoginActivity alone on the back stack.
                Intent intent = new Intent(MyApp.instance, LoginActivity.class);
                intent.setFlags(268468224);// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                MyApp.instance.startActivity(intent);

            }
            else {
                if (callback != null) {
                    callback.onError(requestCode, commonBean);
                } else {
                    ToastUtil2.show(context, commonBean.message, Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            // Catches parse failures from either parse and also exceptions thrown by the callback
            // itself. A callback that throws inside onSuccess therefore also receives onError with
            // code "0".
            e.printStackTrace();
            if (callback != null) {
                CommonBean commonBean = new CommonBean();
                Log.e("RequestModel fail 1111", "body =  "+e.getMessage());
                commonBean.message = "网络异常，请检查网络";
                commonBean.code = "0";
                callback.onError(requestCode, commonBean);
            }
        }
    }

    public static String buildUrl(String baseUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(baseUrl)){
            return "";
        }

        StringBuffer _sb = new StringBuffer();
        _sb.append(baseUrl);

        if (params != null && params.size() > 0) {
            _sb.append("?");
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (null == value) {
                    continue;
                }

                _sb.append(key);
                _sb.append("=");
                try {
                    // UTF-8 support is required on every Java platform, so the catch is not
                    // expected to run. If it did, the value would be missing but "&" would still
                    // be appended.
                    _sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                _sb.append("&");
            }

            // Drops the trailing "&". If every value was null, it drops the lone "?" instead and
            // the base URL comes back unchanged.
            String result = _sb.substring(0, _sb.length() - 1);
            return result;
        }

        return _sb.toString();
    }
}
