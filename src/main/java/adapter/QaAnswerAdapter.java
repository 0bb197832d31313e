/*
 * Shows a list of plain answer strings, one per row, putting each string straight into the row's
 * answer text view; the constructor's list is the adapter's data.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class QaAnswerAdapter extends BaseQuickAdapter {
    public QaAnswerAdapter(int item, List<String> data) {
        super(item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        String item = (String) o;
        helper.setText(R.id.item_hundred_questions_answers_tv,item);
    }

}
