// Stands in for the scrambled POST request: sends p as media type o when set, else the file parts of j as multipart.
package w7;

import db.u_2;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class b_2<T> extends a_2<T> {
    public final v7.b_2 j = new v7.b_2();
    public String p;
    public u_2 o;

    public b_2(String url) {
        super(url);
    }

    @Override
    protected RequestBody requestBody() {
        if (p != null) {
            return RequestBody.create(o == null ? null : o.type, p);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<v7.b_2.a_2>> entry : j.c.entrySet()) {
            for (v7.b_2.a_2 part : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), part.fileName, RequestBody.create(part.mediaType.type, part.file));
            }
        }
        return multipart.build();
    }
}
