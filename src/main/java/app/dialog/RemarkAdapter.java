/*
 * Binds each remark of an exam answer to a row showing its title and remark text. The title is
 * concatenated onto an empty string, so a null title shows as the text null.
 */
package app.dialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RemarkAdapter extends BaseQuickAdapter<ExamAnswerBean.DataBean.Remark, BaseViewHolder> {

    public RemarkAdapter(RemarkDialog dialog, int layoutResId) {
        super(layoutResId, null);
    }


    @Override
    public void convert(BaseViewHolder helper, ExamAnswerBean.DataBean.Remark item) {
        helper.setText(R.id.tv_title, "" + item.title)
                .setText(R.id.tv_remark, item.remark);
    }
}
