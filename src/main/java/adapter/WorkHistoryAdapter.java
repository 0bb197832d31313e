/*
 * Binds each past submission of an online assignment to a row with its creation time and a mark
 * status. isMarked is compared as a string, and only "1" puts the awarded score in the status
 * text; codes "2" and "3" take their own branch text.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.OnlineWorkDetailBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WorkHistoryAdapter extends BaseQuickAdapter {

    public WorkHistoryAdapter(int item) {
        super(item,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        OnlineWorkDetailBean.DataBean.StuHistoryList item = (OnlineWorkDetailBean.DataBean.StuHistoryList) o;
        helper.setText(R.id.item_online_next_time, item.dateCreated);
        String markInfo = "";
        if (!"1".equals(item.isMarked)){
            if ("2".equals(item.isMarked))
                markInfo = "";
            else if("3".equals(item.isMarked))
                markInfo = "";
        }else {
            // giveScore is joined into a String, so a null score shows as the word null.
            markInfo = "" + item.giveScore + "";
        }
        helper.setText(R.id.item_online_next_status, markInfo);

    }

}
