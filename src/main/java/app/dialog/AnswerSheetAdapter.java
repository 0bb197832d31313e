/*
 * Binds each answer-sheet entry to a numbered circle in AnswerSheetDialog's grid. Answered
 * questions get white text on a blue circle; unanswered ones get grey text on a grey outlined
 * circle.
 */
package app.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.AnswerSheetBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.compat.ResourceCompat;

public class AnswerSheetAdapter extends BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> {
    
    public final AnswerSheetDialog dialog;

    public AnswerSheetAdapter(AnswerSheetDialog dialog, int layoutResId) {
        // Starts with a null data list; the items are supplied later through the adapter.
        super(layoutResId, null);
        this.dialog = dialog;
    }


    @Override
    public void convert(BaseViewHolder holder, AnswerSheetBean item) {
        TextView tvIndex = holder.getView(R.id.tv_question_index);
        tvIndex.setText(item.index);
        if (item.isAnswered) {
            // Colours are resolved with the owning dialog's context.
            tvIndex.setTextColor(ResourceCompat.getColor(dialog.context, R.color.white));
            tvIndex.setBackgroundResource(R.drawable.bg_blue_circle);
        } else {
            tvIndex.setTextColor(ResourceCompat.getColor(dialog.context, R.color.tv_color_99));
            tvIndex.setBackgroundResource(R.drawable.bg_grey_line_circle);
        }
    }
}
