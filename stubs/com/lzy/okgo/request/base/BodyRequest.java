// Stands in for OkGo's BodyRequest: content sent as mediaType when set; else the params (OkGo keeps them in Request)
// as a form, or as multipart when there are file parts.
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    public String content;
    public MediaType mediaType;
    public final HttpParams params = new HttpParams();

    public BodyRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody requestBody() {
        // Content is sent even when mediaType is null; OkGo sends it only with a media type set,
        // else it falls back to the params.
        if (content != null) {
            return RequestBody.create(mediaType, content);
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper part : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), part.fileName, RequestBody.create(part.contentType, part.file));
            }
        }
        return multipart.build();
    }
}
