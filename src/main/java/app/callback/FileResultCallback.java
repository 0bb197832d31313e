/*
 * Callback that receives a success flag together with a File.
 */
package app.callback;

import java.io.File;

public interface FileResultCallback {
    void result(boolean success, File file);
}
