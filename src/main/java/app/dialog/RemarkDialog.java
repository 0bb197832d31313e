/*
 * Shows a cancellable dialog with a vertical list of exam remarks and a close icon. The adapter
 * starts empty and is filled by the caller. show sizes the window before displaying it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.DisplayUtil;

public class RemarkDialog extends Dialog {
    public final Context context;
    public final View contentView;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<ExamAnswerBean.DataBean.Remark, BaseViewHolder> adapter;

    public RemarkDialog(Context context) {
        super(context, R.style.dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        contentView = getLayoutInflater().inflate(R.layout.dialog_answer_quest, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.rcv_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RemarkAdapter(this, R.layout.item_answer_request_list);
        recyclerView.setAdapter(adapter);
        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new RemarkCloseListener(this));
    }


    @Override
    public void dismiss() {
        // Exceptions from dismissing are printed, not rethrown.
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Returns silently without a context. A context that is not an Activity fails the cast and
        // is caught below, so nothing is shown.
        if (context == null) {
            return;
        }
        try {
            if (!((Activity) context).isFinishing()) {
                android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Height follows the list content.
                lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

                // Width is 335/375 of the screen width, multiplied before dividing so integer
                // division loses less. On a 1080-pixel screen, 1080*335 = 361800, and 361800/375 =
                // 964 (964.8 truncated).
                lp.width = DisplayUtil.getScreenWidth() * 335 / 375;
                getWindow().setAttributes(lp);
                super.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
