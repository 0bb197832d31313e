/*
 * Loads the user's personal details, lets the user change them and posts them to the server. Each
 * onResume loads the current values under flag 100 until a record arrives. That handler fills the
 * form and then asks for the fields the server allows to change (101). Every row starts hidden,
 * and only the rows for listed fields are shown. Nation, political status and education are picked
 * from fixed lists in bottom dialogs, a phone code request (102) starts a per-second countdown on
 * its button, and the title's right button posts every field under flag 200, after which the
 * screen closes.
 */
package com.obvalin.hexue.activity.mine.info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.PersonalInfoVerifyBean;
import com.obvalin.hexue.entity.PersonalOptionInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.core.ListUtils;
import app.dialog.BottomListDialog;
import fragment.OptionPickedListener;

public class EditInfoActivity extends BaseActivity {
    /**
     * Inputs whose text is posted on save; verifyCodeEditText is the only one not filled from
     * response 100.
     */
    public EditText nameEditText, chineseNameEditText, phoneEditText, emailEditText, addressEditText, cardNumEditText, verifyCodeEditText;
    /**
     * nationText, politicalText and cultureText hold the picker values shown to the user, and
     * their text is posted as it stands.
     */
    public TextView verifyCodeButton, nationText, politicalText, cultureText;

    /**
     * Row containers that response 101 shows or keeps hidden; cardNumLayout is the one row with no
     * divider view.
     */
    public LinearLayout nameLayout, chineseNameLayout, phoneLayout, verifyCodeLayout, emailLayout, addressLayout, cardNumLayout;
    /**
     * The three picker rows, whose click ids are the ones onClick handles.
     */
    public RelativeLayout nationLayout, politicalLayout, cultureLayout;

    // lines
    public View nameLine, chineseNameLine, phoneLine, verifyCodeLine, nationLine, politicalLine, cultureLine, emailLine, addressLine;

    // options
    public List<String> politicalOptions = new ArrayList<>();
    /**
     * Choices for the three pickers, appended once in initDatas and read only when a picker row is
     * tapped.
     */
    public List<String> nationOptions = new ArrayList<>();
    public List<String> educationOptions = new ArrayList<>();

    /**
     * Record from the last response 100; in this class it is read only inside that handler.
     */
    public PersonalInfoVerifyBean.DataDTO verifyData;

    /**
     * Stays null until response 100 returns a record. onResume uses null to decide whether to load
     * again, and save posts this value as id.
     */
    public String userId;
    /**
     * Wall-clock milliseconds of the last accepted save. It starts at 0, so the first tap always
     * passes the 3000 ms check.
     */
    public long lastSubmitTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initViews() {
        initBaseTitle("编辑", "保存", R.color.tv_color_blue);

        // The picker rows and the code button are fetched with getView, and those ids are the ones
        // the onClick switch handles.
        nameLayout = getViewNoClickable(R.id.activity_edit_name_ll);
        nameEditText = getView(R.id.activity_edit_name_et);
        nameLine = getViewNoClickable(R.id.activity_edit_name_line);

        chineseNameLayout = getViewNoClickable(R.id.activity_edit_chinese_name_ll);
        chineseNameEditText = getView(R.id.activity_edit_chinese_name_et);
        chineseNameLine = getViewNoClickable(R.id.activity_edit_chinese_name_line);

        phoneLayout = getView(R.id.activity_edit_phone_ll);
        phoneEditText = getView(R.id.activity_edit_phone_et);
        phoneLine = getViewNoClickable(R.id.activity_edit_phone_line);

        verifyCodeLayout = getView(R.id.activity_edit_verify_code_ll);
        verifyCodeEditText = getView(R.id.activity_edit_verify_code_et);
        verifyCodeButton = getView(R.id.activity_edit_get_verify_code_tv);
        verifyCodeLine = getViewNoClickable(R.id.activity_edit_verify_code_line);

        nationLayout = getView(R.id.activity_edit_nation_rl);
        nationText = getViewNoClickable(R.id.activity_edit_nation_tv);
        nationLine = getViewNoClickable(R.id.activity_edit_nation_line);

        politicalLayout = getView(R.id.activity_edit_political_rl);
        politicalText = getViewNoClickable(R.id.activity_edit_political_tv);
        politicalLine = getViewNoClickable(R.id.activity_edit_political_line);

        cultureLayout = getView(R.id.activity_edit_culture_rl);
        cultureText = getViewNoClickable(R.id.activity_edit_culture_tv);
        cultureLine = getViewNoClickable(R.id.activity_edit_culture_line);

        emailLayout = getViewNoClickable(R.id.activity_edit_email_ll);
        emailEditText = getView(R.id.activity_edit_email_et);
        emailLine = getViewNoClickable(R.id.activity_edit_email_line);

        addressLayout = getViewNoClickable(R.id.activity_edit_address_ll);
        addressEditText = getView(R.id.activity_edit_address_et);
        addressLine = getViewNoClickable(R.id.activity_edit_address_line);

        cardNumLayout = getViewNoClickable(R.id.activity_edit_card_ll);
        cardNumEditText = getView(R.id.activity_edit_card_et);

        // Every row and divider starts gone, and only response 101 makes any visible. If that
        // response has no usable field list, the screen stays blank apart from the title.
        nameLayout.setVisibility(View.GONE);
        nameLine.setVisibility(View.GONE);
        chineseNameLayout.setVisibility(View.GONE);
        chineseNameLine.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        phoneLine.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.GONE);
        verifyCodeLine.setVisibility(View.GONE);
        nationLayout.setVisibility(View.GONE);
        nationLine.setVisibility(View.GONE);
        politicalLayout.setVisibility(View.GONE);
        politicalLine.setVisibility(View.GONE);
        cultureLayout.setVisibility(View.GONE);
        cultureLine.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        emailLine.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        addressLine.setVisibility(View.GONE);
        cardNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {
        // The lists are appended in display order. initDatas must run before a picker row is
        // tapped, because onClick shows no dialog for an empty list.
        nationOptions.add("汉族");
        nationOptions.add("蒙古族");
        nationOptions.add("回族");
        nationOptions.add("藏族");
        nationOptions.add("维吾尔族");
        nationOptions.add("苗族");
        nationOptions.add("彝族");
        nationOptions.add("壮族");
        nationOptions.add("布依族");
        nationOptions.add("朝鲜族");
        nationOptions.add("满族");
        nationOptions.add("瑶族");
        nationOptions.add("白族");
        nationOptions.add("土家族");
        nationOptions.add("哈尼族");
        nationOptions.add("哈萨克族");
        nationOptions.add("傈僳族");
        nationOptions.add("佤族");
        nationOptions.add("畲族");
        nationOptions.add("高山族");
        nationOptions.add("拉祜族");
        nationOptions.add("水族");
        nationOptions.add("东乡族");
        nationOptions.add("纳西族");
        nationOptions.add("景颇族");
        nationOptions.add("柯尔克孜族");
        nationOptions.add("土族");
        nationOptions.add("达斡尔族");
        nationOptions.add("仫佬族");
        nationOptions.add("羌族");
        nationOptions.add("布朗族");
        nationOptions.add("撒拉族");
        nationOptions.add("毛难族");
        nationOptions.add("仡佬族");
        nationOptions.add("锡伯族");
        nationOptions.add("阿昌族");
        nationOptions.add("普米族");
        nationOptions.add("塔吉克族");
        nationOptions.add("怒族");
        nationOptions.add("乌孜别克族");
        nationOptions.add("俄罗斯族");
        nationOptions.add("崩龙族");
        nationOptions.add("保安族");
        nationOptions.add("裕固族");
        nationOptions.add("京族");
        nationOptions.add("塔塔尔族");
        nationOptions.add("独龙族");
        nationOptions.add("赫哲族");
        nationOptions.add("门巴族");
        nationOptions.add("珞巴族");
        nationOptions.add("基诺族");
        nationOptions.add("其他");

        politicalOptions.add("群众");
        politicalOptions.add("共青团员");
        politicalOptions.add("中共党员");
        politicalOptions.add("中共预备党员");
        politicalOptions.add("民革会员");
        politicalOptions.add("民盟盟员");
        politicalOptions.add("民建会员");
        politicalOptions.add("民进会员");
        politicalOptions.add("农工党党员");
        politicalOptions.add("致公党党员");
        politicalOptions.add("九三学社社员");
        politicalOptions.add("台盟盟员");
        politicalOptions.add("无党派民主人士");

        educationOptions.add("高中毕业");
        educationOptions.add("同等学历");
        educationOptions.add("中专技校");
        educationOptions.add("大专毕业");
        educationOptions.add("本科");
        educationOptions.add("本科以上");
        educationOptions.add("高职毕业");
        educationOptions.add("其他");
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.activity_edit_get_verify_code_tv:
                // isNotEmpty receives the trimmed phone and the prompt "please enter the phone
                // number first". The code is requested only when it returns true, and the same
                // trimmed text is sent as phone.
                if (isNotEmpty(phoneEditText.getText().toString().trim(), "请先输入手机号!")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phoneEditText.getText().toString().trim());
                    // Flag 102 routes the reply to onSuccess, which starts the countdown. Unlike
                    // the other GET calls in this class, this one passes an extra true.
                    getDataByGet(102, "/stuBase/sendCode", params, CommonBean.class, true);
                }
                break;
            case R.id.activity_edit_culture_rl:
                // The dialog receives a fresh copy of educationOptions rather than the field
                // itself.
                if (ListUtils.isNotEmpty(educationOptions)) {
                    ArrayList<String> option = new ArrayList<>();
                    for (String item : educationOptions) {
                        option.add(item);
                    }
                    BottomListDialog dialog = new BottomListDialog(this);
                    dialog.setOptions(option);
                    // Index 0 marks the education picker; the political picker uses 1 and the
                    // nation picker 2.
                    dialog.itemListener = new OptionPickedListener(this, 0);
                    dialog.show();
                }
                break;
            case R.id.activity_edit_political_rl:
                // Same steps as the education picker, with listener index 1.
                if (ListUtils.isNotEmpty(politicalOptions)) {
                    ArrayList<String> option = new ArrayList<>();
                    for (String item : politicalOptions) {
                        option.add(item);
                    }
                    BottomListDialog dialog = new BottomListDialog(this);
                    dialog.setOptions(option);
                    dialog.itemListener = new OptionPickedListener(this, 1);
                    dialog.show();
                }
                break;
            case R.id.activity_edit_nation_rl:
                // Same steps again, with listener index 2.
                if (ListUtils.isNotEmpty(nationOptions)) {
                    ArrayList<String> option = new ArrayList<>();
                    for (String item : nationOptions) {
                        option.add(item);
                    }
                    BottomListDialog dialog = new BottomListDialog(this);
                    dialog.setOptions(option);
                    dialog.itemListener = new OptionPickedListener(this, 2);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int flag, Object data) {
        super.onSuccess(flag, data);
        switch (flag) {
            // Response 100 fills the form and only then asks for the editable field list (101). If
            // 100 fails, no row becomes visible (until onResume asks again). Once it filled the form,
            // returning to this screen keeps unsaved edits.
            case 100:
                PersonalInfoVerifyBean verifyBean = (PersonalInfoVerifyBean) data;
                verifyData = verifyBean.getData();
                // With a null record, userId stays null, so the next onResume loads again. The
                // field list (101) is requested below either way.
                if (verifyData != null) {
                    userId = verifyData.getId();
                    nameEditText.setText(verifyData.getName());
                    chineseNameEditText.setText(verifyData.getChineseName());
                    phoneEditText.setText(verifyData.getPhone());
                    // Picker texts are replaced only by non-empty server values, so an empty value
                    // keeps what the text view already shows. The edit boxes are set even when
                    // their value is empty.
                    if (stringNotEmpty(verifyData.getNation())) {
                        nationText.setText(verifyData.getNation());
                    }
                    if (stringNotEmpty(verifyData.getPolitical())) {
                        politicalText.setText(verifyData.getPolitical());
                    }
                    if (stringNotEmpty(verifyData.getCulture())) {
                        cultureText.setText(verifyData.getCulture());
                    }
                    emailEditText.setText(verifyData.getEmail());
                    addressEditText.setText(verifyData.getHomeAddress());
                    cardNumEditText.setText(verifyData.getCardNum());
                }
                // Requesting the field list only after the values are filled means a visible row
                // never shows before its value is loaded.
                getDataByGet(101, "/stuBase/getStuChangeApplyField", null, PersonalOptionInfoBean.class);
                break;
            case 101:
                // A null response, null data or an empty field list leaves every row hidden.
                if (data != null) {
                    PersonalOptionInfoBean optionBean = (PersonalOptionInfoBean) data;
                    if (optionBean.data != null) {
                        List<String> optionList = optionBean.data.stuInfoFieldslist;
                        if (optionList.size() > 0) {
                            // Each server key turns on one row and its divider; for example,
                            // "homeAddress" shows the address row. Rows for keys that are not
                            // listed stay hidden, but save still posts those fields.
                            if (optionList.contains("stuName")) {
                                nameLayout.setVisibility(View.VISIBLE);
                                nameLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("stuNamePinYin")) {
                                chineseNameLayout.setVisibility(View.VISIBLE);
                                chineseNameLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("phone")) {
                                phoneLayout.setVisibility(View.VISIBLE);
                                phoneLine.setVisibility(View.VISIBLE);
                            }

                            // The code row needs phone in the list and isPhoneCode equal to 1.
                            // With isPhoneCode 0, the phone row shows without a code row.
                            if (optionList.contains("phone") && optionBean.data.isPhoneCode == 1) {
                                verifyCodeLayout.setVisibility(View.VISIBLE);
                                verifyCodeLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("nation")) {
                                nationLayout.setVisibility(View.VISIBLE);
                                nationLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("political")) {
                                politicalLayout.setVisibility(View.VISIBLE);
                                politicalLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("culture")) {
                                cultureLayout.setVisibility(View.VISIBLE);
                                cultureLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("email")) {
                                emailLayout.setVisibility(View.VISIBLE);
                                emailLine.setVisibility(View.VISIBLE);
                            }

                            if (optionList.contains("homeAddress")) {
                                addressLayout.setVisibility(View.VISIBLE);
                                addressLine.setVisibility(View.VISIBLE);
                            }

                            // The card row has no divider, so only its layout is made visible.
                            if (optionList.contains("cardNum")) {
                                cardNumLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case 102:
                // With 60 the button shows 59s down to 1s, one step per second, and returns to its
                // idle state about 59 seconds after the request succeeded.
                startVerifyCountdown(60);
                break;
            case 200:
                // A successful save shows "saved" and closes this screen.
                toast("保存成功");
                finish();
                break;
        }
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // Taps within 3000 ms of the last accepted tap are dropped without moving lastSubmitTime.
        // For example, after a save accepted at 10000, a tap at 12000 is ignored and a tap at
        // 13000 goes through.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastSubmitTime < 3000) {
            return;
        }
        lastSubmitTime = currentTimeMillis;
        HashMap<String, String> params = new HashMap<>();
        // This is null when response 100 has not delivered a record.
        params.put("id", userId);

        // Every field is posted whatever its row's visibility, so hidden fields carry the values
        // loaded by response 100, or the layout's text if none arrived.
        params.put("name", getTvText(nameEditText));
        params.put("chineseName", getTvText(chineseNameEditText));
        params.put("phone", getTvText(phoneEditText));
        // code is added only when the box holds non-empty text other than the "获取验证码" label;
        // otherwise the key is left out.
        if (getTvText(verifyCodeEditText) != null && getTvText(verifyCodeEditText).length() > 0 && !getTvText(verifyCodeEditText).equals("获取验证码")) {
            params.put("code", getTvText(verifyCodeEditText));
        }
        params.put("nation", getTvText(nationText));
        params.put("political", getTvText(politicalText));
        params.put("culture", getTvText(cultureText));
        params.put("email", getTvText(emailEditText));
        params.put("homeAddress", getTvText(addressEditText));
        params.put("cardNum", getTvText(cardNumEditText));

        // Flag 200 lands in onSuccess, which shows a toast and finishes the screen.
        getDataByPost(200, "/stuBase/stuChangeApply", params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume until the form is filled (userId set by response 100), so coming back
        // keeps the edits.
        if (userId == null) {
            // The reply under flag 100 fills the form, and its handler then requests the field
            // list.
            getDataByGet(100, "/baseInfo/updateInfo", null, PersonalInfoVerifyBean.class);
        }
    }

    // Counts down once per second, then lets the code be requested again
    public final void startVerifyCountdown(int remaining) {
        // The Runnable below captures next, so each tick schedules the following one with a count
        // one lower. Called with 1, next is 0 and the button resets at once.
        int next = remaining - 1;
        if (next != 0) {
            // While ticks remain, the button shows the seconds left, cannot be clicked and uses
            // grey text and a grey outline, so the code cannot be requested twice during the wait.
            setTVText(next + "s 后重新获取", verifyCodeButton);
            setClickableFalse(verifyCodeButton);
            setTVTextColor(R.color.tv_color_99, verifyCodeButton);
            setBGResource(R.drawable.bg_loginnote_gray_line_circle, verifyCodeButton);
            // One call runs per 1000 ms. Each call handles one second and posts the next.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startVerifyCountdown(next);
                }
            }, 1000);
        } else {
            // The last tick restores the idle label, clickability, blue text and blue outline, so
            // the next tap sends a new code request.
            setTVText("获取验证码", verifyCodeButton);
            setClickableTrue(verifyCodeButton);
            setTVTextColor(R.color.tv_color_blue, verifyCodeButton);
            setBGResource(R.drawable.bg_fpw_blue_line_circle, verifyCodeButton);
        }
    }
}
