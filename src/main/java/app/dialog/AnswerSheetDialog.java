/*
 * Shows the answer sheet as a full-width dialog anchored to the bottom of the screen, with a
 * six-column grid of question numbers. Tapping a number goes through SheetItemClickListener to
 * callback.jumpTo and closes the dialog. The submit button closes it and then notifies
 * submitListener; the close icon only dismisses. Both listeners are public fields set by the
 * caller, and either may be left null.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.AnswerSheetBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.DisplayUtil;

/**
 * 答题卡窗口
 *
 */
public class AnswerSheetDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    public final View contentView;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> adapter;
    public SubmitListener submitListener;
    public SheetCallback callback;

    public AnswerSheetDialog(Context context) {
        super(context, R.style.dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        contentView = getLayoutInflater().inflate(R.layout.dialog_answer_sheet, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.rcv_options);
        // Six numbers per row, so question 7 starts the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new AnswerSheetAdapter(this, R.layout.item_dialog_answer_sheet);
        // The listener reads callback at click time, so callback can be assigned after
        // construction.
        adapter.onItemClickListener = new SheetItemClickListener(this);
        recyclerView.setAdapter(adapter);

        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        TextView tvSubmit = contentView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing, which the framework can raise once the window's activity is
        // gone, are printed rather than rethrown.
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // Dismisses first, so the sheet closes whether or not a submit listener is set.
                dismiss();
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
                break;
        }


    }

    @Override
    public void show() {
        // show does nothing without a context. A context that is not an Activity fails the cast
        // below; the exception is caught and printed, and nothing is shown.
        if (context == null) {
            return;
        }
        try {
            if (!((Activity) context).isFinishing()) {
                // Anchors the window to the bottom of the screen and stretches it to the full
                // screen width.
                getWindow().setGravity(Gravity.BOTTOM);
                android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = DisplayUtil.getScreenWidth();
                getWindow().setAttributes(lp);
                super.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface SubmitListener {
        void onClick(View v);
    }

    public interface SheetCallback {
        void jumpTo(int position);
    }
}
