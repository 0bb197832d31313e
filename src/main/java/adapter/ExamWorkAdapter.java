/*
 * Shows each exam or assignment entry as a row with its name and end time; the list passed to the
 * constructor goes straight to the base adapter as its data.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.ExamWorkBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ExamWorkAdapter extends BaseQuickAdapter {
    public ExamWorkAdapter(int item, List<ExamWorkBean.DataBean> data) {
        super(item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ExamWorkBean.DataBean item = (ExamWorkBean.DataBean) o;
        helper.setText(R.id.item_online_title, item.name);
        // String concatenation turns endTime into text whatever its type; a null value shows as
        // the word null.
        helper.setText(R.id.item_online_end_time, item.endTime + "");
    }

}
