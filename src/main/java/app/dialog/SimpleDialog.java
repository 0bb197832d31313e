/*
 * A plain Dialog built with the caller's theme resource and no extra behaviour.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public class SimpleDialog extends Dialog {
    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
