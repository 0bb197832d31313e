/*
 * Callback telling which View changed and its new checked state.
 */
package app.callback;

import android.view.View;

public interface ViewCheckedCallback {
    void onCheckedChanged(View v, boolean isCheck);
}
