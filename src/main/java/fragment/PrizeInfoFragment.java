/*
 * Supplies the 奖罚信息 tab's two rows, reward and punishment, from the static data field; null data
 * gives no rows.
 */
package fragment;

import com.obvalin.hexue.entity.PersonInfoBean;

/**
 * 奖罚信息 tab.
 */
public class PrizeInfoFragment extends PersonInfoTabFragment {
    public static PersonInfoBean.Info data;

    @Override
    public String[] rows() {
        PersonInfoBean.Info info = data;
        return info == null ? new String[0] : new String[]{"奖励", info.reward, "处分", info.punishment};
    }
}
