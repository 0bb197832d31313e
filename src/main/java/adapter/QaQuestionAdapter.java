/*
 * Shows a list of plain question strings, one per row, putting each string straight into the row's
 * question text view; the constructor's list is the adapter's data.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class QaQuestionAdapter extends BaseQuickAdapter {
    public QaQuestionAdapter(int item, List<String> data) {
        super(item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        String item = (String) o;
        helper.setText(R.id.item_hundred_qa_detail_question_tv,item);
    }

}
