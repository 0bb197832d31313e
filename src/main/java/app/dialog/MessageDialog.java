/*
 * Builds one app-wide message dialog held in a static field. showDialog and its shorter forms fill
 * a title, description, message and two buttons into the scroll layout, hiding each part whose
 * text is empty. They return the stateless singleton so that setCancelable and showCurrent can be
 * chained, and nothing appears until showCurrent runs. The button handlers and the dismiss
 * listener close the dialog through dismissDialog, which also clears the field so the next call
 * builds a new one.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

import app.page.PageAction;

public class MessageDialog {
    public static Dialog dialog;
    /**
     * Holds no state; it exists so calls can be chained, since everything lives in the static
     * dialog.
     */
    public static MessageDialog instance;

    public static MessageDialog getInstance() {
        synchronized (MessageDialog.class) {
            if (instance == null) {
                instance = new MessageDialog();
            }
        }
        return instance;
    }

    /**
     * Uses the layout's default button colours and a cancel button that always closes the dialog.
     */
    public static MessageDialog showConfirm(Context context, String title, String description, String message, boolean html, String cancel, String ok, final PageAction callback) {
        return showDialog(context, title, description, message, html, cancel, ok, 0, 0, true, callback);
    }

    //精简版弹窗
    public static MessageDialog showSimple(Context context, String title, String message, boolean html, String cancel, String ok, PageAction callback) {
        return showDialog(context, title, "", message, html, cancel, ok, 0, 0, true, callback);
    }

    /**
     * Later calls do nothing, since the field is already null after the first one.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    //弹窗
    public static MessageDialog showDialog(Context context, String title, String description, String message, boolean html,
                                           String cancel, String ok, int cancelColor, int okColor, final boolean dismissOnCancel, final PageAction callback) {
        // Until cleared, the existing Dialog is reused for the context it was created with; one
        // held for another screen (which may be gone) is closed and a new one built.
        if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            dismissDialog();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        // A reused dialog gets its content view replaced here, so its views and listeners are
        // rebuilt on every call.
        dialog.setContentView(R.layout.dialog_scroll);
        // Removes the theme's default window background from behind the layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_scroll_title);
        TextView tv_dialog_description = dialog.findViewById(R.id.dialog_description_tv);
        TextView tv_dialog_message = dialog.findViewById(R.id.tv_dialog_scroll_message);
        TextView tv_dialog_confirm = dialog.findViewById(R.id.tv_dialog_scroll_confirm);
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_scroll_cancel);

        if (TextUtils.isEmpty(title)) {
            tv_dialog_title.setVisibility(View.GONE);
        } else {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title == null ? "" : title);
        }

        if (TextUtils.isEmpty(description)) {
            tv_dialog_description.setVisibility(View.GONE);
        } else {
            tv_dialog_description.setVisibility(View.VISIBLE);
            tv_dialog_description.setText(description);
        }

        if (TextUtils.isEmpty(message)) {
            tv_dialog_message.setVisibility(View.GONE);
        } else {
            tv_dialog_message.setVisibility(View.VISIBLE);
            tv_dialog_message.setTextColor(context.getResources().getColor(R.color.tv_color_33));
            if (html) {
                // With html true the message is parsed as HTML, and LinkMovementMethod makes its
                // links respond to taps.
                tv_dialog_message.setText(Html.fromHtml(message != null ? message : ""));
                tv_dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_dialog_message.setText(message);
            }
        }

        if (TextUtils.isEmpty(cancel)) {
            tv_dialog_cancel.setVisibility(View.GONE);
        } else {
            tv_dialog_cancel.setVisibility(View.VISIBLE);
            tv_dialog_cancel.setText(cancel);
            // A colour of 0 keeps the layout's colour; any other value is treated as a colour
            // resource id, not a colour value.
            if (cancelColor != 0) {
                tv_dialog_cancel.setTextColor(context.getResources().getColor(cancelColor));
            }
        }

        if (TextUtils.isEmpty(ok)) {
            tv_dialog_confirm.setVisibility(View.GONE);
        } else {
            tv_dialog_confirm.setVisibility(View.VISIBLE);
            tv_dialog_confirm.setText(ok);
            if (okColor != 0) {
                tv_dialog_confirm.setTextColor(context.getResources().getColor(okColor));
            }
        }
        // Listeners are set even on hidden buttons; the cancel handler closes the dialog only when
        // dismissOnCancel is true.
        tv_dialog_confirm.setOnClickListener(new CallbackClickListener(callback));
        tv_dialog_description.setOnClickListener(new DescriptionClickListener(callback));
        tv_dialog_cancel.setOnClickListener(new ConditionalClickListener(callback, dismissOnCancel));
        // Clears the static field however the dialog closes, including a back press or a touch
        // outside it.
        dialog.setOnDismissListener(new DismissListener());


        return getInstance();
    }


    /**
     * Acts only on an existing dialog, so it must follow a show call; with no dialog it does
     * nothing.
     */
    public MessageDialog setCancelable(boolean cancelable, boolean cancelOutside) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
        return getInstance();
    }

    /**
     * Returns the held dialog, or null when none was built; exceptions from show are printed and
     * swallowed.
     */
    public Dialog showCurrent() {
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
