/*
 * Lists schools by name, one row per entry from the list given to the constructor.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.SchoolListBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SchoolListAdapter extends BaseQuickAdapter {
    public SchoolListAdapter(int item, List<SchoolListBean.DataBean> data) {
        super(item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        SchoolListBean.DataBean item = (SchoolListBean.DataBean) o;
        // Concatenation turns the name into a String, so a null name shows as the word null.
        helper.setText(R.id.item_getschoollist_name,""+item.getName());

    }

}
