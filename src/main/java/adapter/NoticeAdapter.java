/*
 * Binds notices to rows showing the title and creation time, plus a marker whose background
 * reflects whether the notice was read.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.FragmentMessageBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NoticeAdapter extends BaseQuickAdapter {

    public NoticeAdapter(int item) {
        super(item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        FragmentMessageBean.NoticeBean item = (FragmentMessageBean.NoticeBean) o;
        helper.setText(R.id.item_person_message_title, item.title);
        helper.setText(R.id.item_person_message_time, item.dateCreated);
        // Unread notices get a red circle. Read ones get plain white, which also clears the circle
        // left on a recycled row.
        helper.setBackgroundResource(R.id.item_person_message_color,item.isRead ? R.color.white:R.drawable.bg_red_circle);
    }

}
