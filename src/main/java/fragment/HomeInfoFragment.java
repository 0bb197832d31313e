/*
 * Supplies the 其他信息 tab's five label/value rows of contact and home details from the static data
 * field.
 */
package fragment;

import com.obvalin.hexue.entity.PersonInfoBean;

/**
 * 其他信息 tab: contact and home.
 */
public class HomeInfoFragment extends PersonInfoTabFragment {
    public static PersonInfoBean.Info data;

    @Override
    public String[] rows() {
        // The static is read once into a local, so the null check and every field read use the
        // same object; null data gives no rows.
        PersonInfoBean.Info info = data;
        return info == null ? new String[0] : new String[]{
                "手机号码", info.phone, "电子邮箱", info.email, "家庭电话", info.homePhone,
                "家庭住址", info.homeAddress, "工作单位", info.workUnit};
    }
}
