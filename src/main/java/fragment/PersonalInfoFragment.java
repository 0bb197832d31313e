/*
 * Supplies the 个人信息 tab's nine label/value rows from the static data field: name and its pinyin,
 * sex, birth date, nation, political status, education, and ID type and number.
 */
package fragment;

import com.obvalin.hexue.entity.PersonInfoBean;

/**
 * 个人信息 tab.
 */
public class PersonalInfoFragment extends PersonInfoTabFragment {
    public static PersonInfoBean.Info data;

    @Override
    public String[] rows() {
        PersonInfoBean.Info info = data;
        return info == null ? new String[0] : new String[]{
                "姓名", info.name, "姓名拼音", info.chineseName, "性别", info.sex, "出生日期", info.birthDay,
                "民族", info.nation, "政治面貌", info.political, "文化程度", info.culture,
                "证件类型", info.cardType, "证件号码", info.cardNum};
    }
}
