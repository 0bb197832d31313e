/*
 * Lists one string per row for the politic picker, building each row from layoutResId and writing
 * the string into that row's text view in convert.
 */
package app.payment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PoliticAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * The activity argument is not used; only the layout and the list are passed to
     * BaseQuickAdapter.
     */
    public PoliticAdapter(PersonalInfoVerifyActivity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_verify_personal_info_politic_tv, item);
    }
}
