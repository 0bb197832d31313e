package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import app.adapter.BaseAdapter2;

public class QaAnswerAdapter extends BaseAdapter2 {
    public QaAnswerAdapter(int item, List<String> data) {
        super(item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        String item = (String) o;
        helper.setText(R.id.item_hundred_questions_answers_tv,item);
    }

}
