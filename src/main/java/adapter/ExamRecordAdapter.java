/*
 * Binds each exam record to a list row: the marked time goes in one text view, and a status text
 * derived from the marking flag and the score goes in the other.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.OnlineExamDetailBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.ListUtils;

public class ExamRecordAdapter extends BaseQuickAdapter {

    public ExamRecordAdapter(int item) {
        super(item,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        OnlineExamDetailBean.DataBean.RecordsBean item = (OnlineExamDetailBean.DataBean.RecordsBean) o;
        helper.setText(R.id.item_online_next_time, item.getMarkedTime());
        // Unmarked records keep this initial text. A marked record shows its score, or a fixed
        // notice that it was marked but the score is withheld when ListUtils.hasText finds no
        // score text.
        String markInfo="";
        if (item.isIsMarked()){
            if (ListUtils.hasText(item.getGiveScore()))
                markInfo= item.getGiveScore();
            else
                markInfo="已批阅(分数不予显示)";
        }
        helper.setText(R.id.item_online_next_status, markInfo);

    }

}
