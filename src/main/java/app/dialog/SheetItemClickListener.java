/*
 * Handles a tap on an answer-sheet number: the adapter position goes to the dialog's callback,
 * then the dialog closes. With no callback set, the tap does nothing and the sheet stays open.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SheetItemClickListener implements OnItemClickListener {
    public final AnswerSheetDialog dialog;

    public SheetItemClickListener(AnswerSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AnswerSheetDialog.SheetCallback callback = dialog.callback;
        if (callback != null) {
            // 跳转到所选题目
            callback.jumpTo(position);
            dialog.dismiss();
        }

    }
}
