package network.request;

/**
 * Gets the server's answer to one uploaded file.
 */
public interface UploadCallback {
    void onUploadSuccess(String response);
}
