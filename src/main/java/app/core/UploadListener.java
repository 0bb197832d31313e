package app.core;

import android.app.Activity;

import com.google.gson.Gson;

import app.base.BaseActivity;
import app.config.AppConfig;

import com.obvalin.hexue.entity.CommonBean;

import network.request.RequestModel;
import network.request.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads the pictures one after another and hands the list of their URLs to the callback. Paths
 * that already are URLs (uploaded before) are kept as they are.
 */
public class UploadListener implements UploadCallback {
    public static final String UPLOAD_PATH = "/common/uploadFile";

    public Activity activity;
    public List<String> paths;
    public List<String> urls = new ArrayList<>();
    public ImagePicker.ImageUploadCallback callback;

    public UploadListener(Activity activity, List<String> paths, ImagePicker.ImageUploadCallback callback) {
        this.activity = activity;
        this.paths = new ArrayList<>(paths);
        this.callback = callback;
    }

    public void next() {
        while (urls.size() < paths.size() && paths.get(urls.size()).startsWith("http")) {
            urls.add(paths.get(urls.size()));
        }
        if (urls.size() == paths.size()) {
            callback.onUploaded(urls);
            return;
        }
        RequestModel.getInstance().uploadFile(AppConfig.getUrl(UPLOAD_PATH), new File(paths.get(urls.size())), this);
    }

    // The answer is the usual envelope with the file's URL as data; a refusal ends the upload with its message.
    @Override
    public void onUploadSuccess(String response) {
        CommonBean answer = new Gson().fromJson(response, CommonBean.class);
        if (!"200".equals(answer.getCode())) {
            ListUtils.showMessage(activity, answer.getMessage());
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoadingDialog();
            }
            return;
        }
        Map<?, ?> body = new Gson().fromJson(response, Map.class);
        urls.add(String.valueOf(body.get("data")));
        next();
    }
}
