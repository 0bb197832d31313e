/*
 * Binds one exam's course, number, room, seat, time and place into a row of the nested exam list,
 * passing each field through the owning ExamFragment's toText.
 */
package app.course;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.MyExamBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ExamSubAdapter extends BaseQuickAdapter<MyExamBean.SubList, BaseViewHolder> {
    /**
     * Supplies toText, which is the only use the adapter makes of the fragment.
     */
    public final ExamFragment owner;

    public ExamSubAdapter(ExamFragment owner, int layoutResId, List<MyExamBean.SubList> data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    public void convert(BaseViewHolder holder, MyExamBean.SubList exam) {
        // Each value passes through toText before setText, and the "" + prefix forces a String.
        holder.setText(R.id.tv_item_fg_exam_coursename, owner.toText(exam.courseName))
                .setText(R.id.tv_item_fg_exam_numname, "" + owner.toText(exam.numName))
                .setText(R.id.tv_item_fg_exam_id, "" + owner.toText(exam.roomName))
                .setText(R.id.tv_item_seatNum, "" + owner.toText(exam.seatNum))
                .setText(R.id.tv_item_fg_exam_beginname, "" + owner.toText(exam.examTime))
                .setText(R.id.tv_item_fg_exam_place, "" + owner.toText(exam.place));
    }
}
