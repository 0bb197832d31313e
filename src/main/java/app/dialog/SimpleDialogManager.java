/*
 * Keeps one simple prompt dialog in a static field and rebuilds its content on each showSimple
 * call. Calls run in order: showSimple binds the title, the HTML message and the button texts;
 * shouldCancel optionally sets the cancel rules; showDialog displays it. showSimple alone shows
 * nothing. The buttons and every other dismissal end in dismissSimple, which nulls the field so
 * the next call starts fresh.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

import app.dialog.DialogCallback;

/**
 * 窗口单例
 *
 */
public class SimpleDialogManager {

    /**
     * The manager instance holds no state; it only allows chained calls.
     */
    public static SimpleDialogManager instance;
    public static Dialog dialog;


    /**
     * A dialog's own context wraps the one it was built with, so the comparison unwraps it. On a
     * match the dialog is kept and only its content is replaced.
     */
    public static SimpleDialogManager showSimple(Context context, String title, String message, String cancelText, String confirmText, DialogCallback callback) {
        // A dialog held for another screen (which may be gone) is closed and a new one built.
        if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            dismissSimple();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }

        // Content is inflated anew on every call, so earlier texts and listeners are replaced and
        // the latest callback wins.
        dialog.setContentView(R.layout.dialog_simple);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView titleView = dialog.findViewById(R.id.tv_dialog_simple_title);
        TextView messageView = dialog.findViewById(R.id.tv_dialog_simple_message);
        TextView confirmView = dialog.findViewById(R.id.tv_dialog_simple_confirm);
        TextView cancelView = dialog.findViewById(R.id.tv_dialog_simple_cancel);

        // An empty or null string hides the matching view; showMessage relies on this to hide both
        // buttons.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title == null ? "" : title);
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(message == null ? "" : message));
            // Long HTML messages scroll inside the text view.
            messageView.setMovementMethod(new ScrollingMovementMethod());
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(confirmText);
        }
        confirmView.setOnClickListener(new SimpleConfirmListener(callback));
        cancelView.setOnClickListener(new SimpleCancelListener(callback));

        // Catches dismissals that bypass the buttons, such as the back key, so the static field is
        // cleared then too.
        dialog.setOnDismissListener(new SimpleDismissListener());
        return getInstance();
    }

    public static SimpleDialogManager showMessage(Context context, String title, String message, DialogCallback callback) {
        // Passes empty button texts, so the dialog has no buttons and can close only through its
        // cancel settings.
        return showSimple(context, title, message, "", "", callback);
    }


    /**
     * 移除弹窗
     *
     */
    public static void dismissSimple() {
        // Nulls the field even if dismiss throws, so a dialog tied to a destroyed screen is not
        // reused.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public static SimpleDialogManager getInstance() {
        // Lazy creation under the class lock.
        synchronized (SimpleDialogManager.class) {
            if (null == instance) {
                instance = new SimpleDialogManager();
            }
        }
        return instance;
    }

    /**
     * 设置窗口配置
     */
    public SimpleDialogManager shouldCancel(boolean cancelable, boolean canceledOnTouchOutside) {
        // Does nothing when no dialog is held.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return getInstance();
    }

    /**
     * 显示窗口
     */
    public Dialog showDialog() {
        // Returns the held dialog, which is null if none was built.
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;

    }


}
