/*
 * Supplies the 学籍信息 tab's seven rows from the static data field: student number, study centre,
 * major, grade, study form, admission time and status. Null data gives no rows.
 */
package fragment;

import com.obvalin.hexue.entity.PersonInfoBean;

/**
 * 学籍信息 tab.
 */
public class StatusInfoFragment extends PersonInfoTabFragment {
    public static PersonInfoBean.Info data;

    @Override
    public String[] rows() {
        PersonInfoBean.Info info = data;
        return info == null ? new String[0] : new String[]{
                "学号", info.stuNo, "学习中心", info.subName, "专业", info.majorName, "年级", info.grade,
                "学习形式", info.learnType, "入学时间", info.admitTime, "学籍状态", info.status};
    }
}
