/*
 * Shows a web page in a WebView and routes the page's link taps, file picks and script calls back
 * into the app. The URL and optional title come from the intent extras, and the first load sends
 * the stored token as an access_token header. initDatas relies on initViews having already read
 * the extras and set up mWebview. Links ending in .pdf, .xlsx, .doc or .docx are downloaded; other
 * links load in the same view. Each page start records its URL in pageUrl, which the JavaScript
 * bridge checks before it hands out the token, and the bridge can set loadState to change what
 * Back does.
 */
package com.obvalin.hexue.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import auth.TokenStore;
import app.base.BaseActivity;
import com.lzy.okgo.callback.FileCallback;
import com.obvalin.hexue.activity.workandexam.ShowPdfActivity;
import com.obvalin.hexuezaixian.R;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import app.core.ImagePicker;
import app.core.ToastUtil2;
import web.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WebviewActivity extends BaseActivity {
    private WebView mWebview;
    public WebSettings webSettings;

    /**
     * Pending chooser callback saved by onShowFileChooser; upLoadUri answers it once and then
     * clears it, and it takes priority over mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private String html_url, html_title;
    /**
     * Set to true by the bridge's loadSuccess and never cleared here, so from then on Back with no
     * history calls the page's submit function.
     */
    private boolean loadState = false;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while getTokenId reads it on the
     * thread WebView uses for JavascriptInterface calls.
     */
    private volatile String pageUrl;

    private static final String PDF = ".pdf";
    private static final String XLSX = ".xlsx";
    private static final String DOC = ".doc";
    private static final String DOCX = ".docx";

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initDatas() {
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the title extra is null or empty.
                if (TextUtils.isEmpty(html_title)) {
                    title_base_title.setText(title);
                }
            }

            //<input type="file">标签能够选择上传文件，此方法是接收选择文件后的回调处理。
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                loge( "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                // 把回调接口保存至mUploadCallbackAboveL
                mUploadCallbackAboveL = filePathCallback;
                // 调用拍照
                takePhoto();
                // Returning true tells WebView the app will answer filePathCallback; takePhoto
                // answers it on both pick and cancel.
                return true;
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {


                // Every page start shows the loading dialog and every finish hides it, so
                // redirects show and hide it once per hop.
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                showLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes WebView refuse any page whose certificate fails to check.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("WebviewAc 1 url= ", request.getUrl().toString());
                // Document links become downloads; any other link is loaded here without the
                // access_token header. Returning true means WebView never navigates on its own.
                if (isCanDownLoadFile(request)) {
                    fetchPdfFile(request);
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This older overload loads every URL in place and skips the download check.
                Log.e("WebviewAc 2 url= ", url);
                view.loadUrl(url);
                return true;
            }
        });

        // The header is sent only with this first request; later navigations rely on the page or
        // on getTokenId.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", TokenStore.getToken(this));
        Log.e("WebviewActivity","url"+ html_url);
        mWebview.loadUrl(html_url, map);
    }

    @Override
    public void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            html_url = extras.getString("url"); //url
            html_title = extras.getString("title"); //标题
        }
        // titleState defaults to true, so the base title is set unless the caller passes false.
        if(getIntent().getBooleanExtra("titleState", true)){
            initBaseTitle(html_title, "");
        }
        title_base_title = findViewById(R.id.title_base_title);
        mWebview = findViewById(R.id.web_view);

        webSettings = mWebview.getSettings();

        // Fixed at 100 so the system font scale does not resize page text.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);                                         // 设置是否支持Js
        webSettings.setDomStorageEnabled(true);                                     //页面和js是否允许使用localstorage本地存储
        webSettings.setUseWideViewPort(true);                                           //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);                                      // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(false);
        webSettings.setBlockNetworkImage(false);
        // Mixed content blocking is applied on API levels above 21; below that WebView keeps its
        // default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Page scripts reach JsBridge as window.hexue_jsinterface, for example
        // hexue_jsinterface.getTokenId().
        mWebview.addJavascriptInterface(new JsBridge(this), "hexue_jsinterface");

        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowContentAccess(true);                                // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);                                   // 是否可访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);                      // 是否允许通过file url加载的Js代码读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);                 // 是否允许通过file url加载的Js代码访问任意来源

        // No cache, and a full cache clear including disk files, so each opening fetches fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.clearCache(true);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; with none left it either calls the page's submit
        // hook (after loadSuccess) or closes the activity.
        if (mWebview != null) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else if (loadState) {
                mWebview.loadUrl("javascript:window.$submitTestPaper()");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public class JsBridge {
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        // Only a page on the server the activity was opened at gets the token.
        @JavascriptInterface
        public String getTokenId(){
            // Authorities include the port and user info, so a start URL at host:8080 and a page
            // at host do not match. Before any page has started, pageUrl is null and the result is
            // null.
            return pageUrl != null && TextUtils.equals(Uri.parse(html_url).getAuthority(), Uri.parse(pageUrl).getAuthority()) ? TokenStore.getToken(context) : null;
        }

        @JavascriptInterface
        public void loadSuccess() {
            // The page calls this once it is ready.
            loadState = true;
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (null != mWebview) {
                // A blank page stops running scripts first, then the clients are detached so no
                // callbacks reach the closing activity. The view is removed from its parent before
                // destroy(), and errors are caught so super.onDestroy still runs.
                mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebview.clearHistory();

                mWebview.setWebViewClient(null);
                mWebview.setWebChromeClient(null);
                mWebview.removeAllViews();

                ViewParent parent = mWebview.getParent();
                // This clears every child of the parent, not just the WebView.
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                mWebview.destroy();
                mWebview = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void takePhoto() {
        ImagePicker.takePhoto(mActivity, new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagesPicked(List<File> files) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), getPackageName() + ".fileProvider", files.get(0));
                } else {
                    imageUri = Uri.fromFile(files.get(0));
                }
                upLoadUri(imageUri);
            }

            @Override
            public void onCancel() {
                // Cancel still answers with null, so the page's file input gets its pending
                // callback answered.
                upLoadUri(null);
            }
        });
    }

    private void upLoadUri(Uri uri){
        try {
            if (mUploadCallbackAboveL != null) {
                // A null uri becomes a null array, which WebView reads as no file chosen.
                mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 23–29 without write permission this tap only asks for the permission with request
     * code 1 and downloads nothing; a later tap downloads once it is granted. From API 30 no
     * permission is checked.
     */
    private void fetchPdfFile(WebResourceRequest request) {
        //判断版本是否在6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有写存储的权限（Android 11 起下载目录无需此权限）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，申请
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                downLoadPdfFile(request);
            }
        } else {
            downLoadPdfFile(request);
        }
    }

    /**
     * 下载后的文件名。
     */
    private String getDestFileName(WebResourceRequest request) {
        // The suffix is PDF, XLSX or DOC when the request has it, and DOCX otherwise; the name is
        // "hexue " (space included), the current milliseconds, then the suffix.
        String fileSuffix = PDF;
        if (UrlUtils.hasSuffix(request, PDF)) {
            fileSuffix = PDF;
        } else if (UrlUtils.hasSuffix(request, XLSX)) {
            fileSuffix = XLSX;
        } else if (UrlUtils.hasSuffix(request, DOC)) {
            fileSuffix = DOC;
            return "hexue " + System.currentTimeMillis() + fileSuffix;
        } else {
            fileSuffix = DOCX;
            return "hexue " + System.currentTimeMillis() + fileSuffix;
        }
        return "hexue " + System.currentTimeMillis() + fileSuffix;
    }

    private void downLoadPdfFile(final WebResourceRequest request) {
        String destFileName = getDestFileName(request);
        showLoadingDialog();
        String url = request.getUrl().toString();
        GetRequest fileDownloadRequest = new GetRequest(url);
        // Tag 112 marks this download request.
        fileDownloadRequest.tag = 112;
        fileDownloadRequest.execute(new FileCallback(destFileName) {

            @Override
            public void onResponse(Response<File> response) {
                dismissLoadingDialog();
                // Only PDFs open in ShowPdfActivity, with the local absolute path passed as "url";
                // every type then gets a long toast with that path.
                if (UrlUtils.hasSuffix(request, PDF)) {
                    Intent intent = new Intent(WebviewActivity.this, ShowPdfActivity.class);
                    intent.putExtra("url", response.body.getAbsolutePath());
                    context.startActivity(intent);
                }
                ToastUtil2.show(WebviewActivity.this, "文件已经下载到 " + response.body.getAbsolutePath(), Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // The dialog is dismissed here as well as in onResponse.
                dismissLoadingDialog();
            }
        });
    }

    private boolean isCanDownLoadFile(WebResourceRequest request) {
        // Any of the four suffixes makes the link a download, checked in the same order as
        // getDestFileName.
        return UrlUtils.hasSuffix(request, PDF) || UrlUtils.hasSuffix(request, XLSX) || UrlUtils.hasSuffix(request, DOC) || UrlUtils.hasSuffix(request, DOCX);
    }
}
