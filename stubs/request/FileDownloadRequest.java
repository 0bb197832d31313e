// Stands in for OkGo's download request (also named method.FileDownloadRequest): a GET whose answer is saved as a file.
package request;

import base.BaseRequest;

public class FileDownloadRequest<T> extends BaseRequest<T> {
    public FileDownloadRequest(String url) {
        super(url);
    }
}
