/*
 * Callback reporting progress as cur of total, then a success flag and a File.
 */
package app.callback;

import java.io.File;

public interface ProgressResultCallback {
    void onProgress(int cur, int total);
    void result(boolean success, File file);
}
