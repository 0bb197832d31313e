/*
 * Shows a form where a student checks and edits personal details before payment, and sends its
 * data requests through BaseActivity helpers whose request codes come back to onSuccess. initViews
 * reads the payment extras, binds the views and hides the optional blocks. initDatas asks for four
 * agreement notices (codes 105 to 108) and for the school's field configuration (104). When 104 is
 * handled, per-field visibility and editability are applied, and only then is the stored profile
 * requested (100) and copied into the fields, including up to four work-history rows. Those rows
 * share entry objects with workExperienceList, and updateSubmitButton decides from field contents
 * and agreement ticks whether the confirm button is enabled.
 */
package com.obvalin.hexue.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayNoticeBean;
import com.obvalin.hexue.entity.PayRelatedInfoBean;
import com.obvalin.hexue.entity.PersonalInfoVerifyBean;
import com.obvalin.hexue.entity.PersonalInfoVerifyNoticeBean;
import com.obvalin.hexue.entity.StudentCustomBean;
import com.obvalin.hexue.entity.StudentCustomDescriptionBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.base.BaseActivity;

import app.dialog.DialogCallback;

import app.dialog.MessageDialog;
import app.dialog.SimpleDialogManager;

import app.json.JsonParser;

import payment.CodeTextWatcher;
import app.payment.CustomDescriptionCallback;
import app.payment.DeleteFirstWorkExperienceTask;
import payment.DeleteFourthWorkExperienceTask;
import app.payment.DeleteSecondWorkExperienceTask;
import app.payment.DeleteThirdWorkExperienceTask;
import payment.EmailTextWatcher;
import payment.NameTextWatcher;
import payment.PayConfirmCallback;
import payment.PayNoticeCallback;
import app.payment.PersonalInfoItemClickListener;
import payment.PhoneTextWatcher;
import app.payment.PoliticAdapter;
import app.payment.TextWatcherBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Request codes passed to getDataByGet and getDataByPost are the codes matched in onSuccess, so a
 * new request needs both a distinct code and a case there.
 */
public class PersonalInfoVerifyActivity extends BaseActivity{
    public String extraText;
    /**
     * Filled from the code 104 response; each entry names a form field by its Chinese label and
     * carries an open flag (row shown) and an enable flag (field editable).
     */
    public List<StudentCustomDescriptionBean> customDescriptions;
    /**
     * Row containers, each paired with a separator view below; the configuration step hides both
     * together, and isFormValid reads the visibility of some of these rows.
     */
    public LinearLayout nameLl,namePinyinLl,stuNumberLl,idNumberLl,politicLl,nationLl,phoneLl,codeLl,verifyEmailLl,
            addressLl,postCodeLl,workExperience1Ll,workExperience2Ll,workExperience3Ll,workExperience4Ll;
    public TextView nameTv,stuNumberTv,idNumberTv,politicTv,getCodeTv;
    public RelativeLayout workExperienceTitleRl,politicPickerRl;
    public Button workExperienceAddBtn;
    public View nameLine,namePinyinLine,stuNumberLine,idNumberLine,politicLine,nationLine,phoneLine,codeLine,verifyEmailLine,addressLine,postCodeLine;
    public EditText chineseNameEt,nationEt,phoneEt,codeEt,emailEt,addressEt,postCodeEt,company1Et,witness1Et,post1Et,startEndDate1Et,
            company2Et,witness2Et,post2Et,startEndDate2Et,company3Et,witness3Et,post3Et,startEndDate3Et,company4Et,witness4Et,post4Et,startEndDate4Et;
    /**
     * Configuration entry for the work-history section; it stays null until code 104 supplies it,
     * and until then updateWorkExperienceState does nothing.
     */
    public StudentCustomDescriptionBean workExperienceItem;
    /**
     * Read from the intent extras in initViews; it stays null when the activity is started without
     * extras, which makes isSpecialSchool return false.
     */
    public PayBaseInfoBean.DataDTO payBaseInfo;
    /**
     * Also read from the extras; when null, isCodeRequired returns false, so the verification-code
     * row is hidden and never blocks submission.
     */
    public PayRelatedInfoBean.DataDTO payRelateInfo;
    /**
     * Set from the code 100 response; it is used here only to fill the form.
     */
    public PersonalInfoVerifyBean.DataDTO personalInfo;


    /**
     * Holds the work-history entries, at most four, and its size decides which row the add button
     * reveals next. The entries are the same objects as workExperience1 to workExperience4, so
     * edits written through those fields also change the list items.
     */
    public List<PersonalInfoVerifyBean.StuEducationalVOs> workExperienceList = new ArrayList<>();
    /**
     * Starts non-null so typing in row 1 is captured before any data arrives; when the server has
     * no history, this object is added to the list so the list size matches the one visible row.
     */
    public PersonalInfoVerifyBean.StuEducationalVOs workExperience1 = new PersonalInfoVerifyBean.StuEducationalVOs();
    /**
     * Rows 2 to 4 have no entry until the add button or loaded data creates one; while an entry is
     * null, WorkExperienceWatcher discards edits to that row.
     */
    public PersonalInfoVerifyBean.StuEducationalVOs workExperience2;
    public PersonalInfoVerifyBean.StuEducationalVOs workExperience3;
    public PersonalInfoVerifyBean.StuEducationalVOs workExperience4;

    public LinearLayout startSchoolLl,studentStatusLl,masterLl,masterTemporaryLl;
    public RelativeLayout startSchoolPopupRl,ssPopupRl,masterPopupRl,masterTemporaryPopupRl;
    public WebView startSchoolPopupContentWv,ssPopupContentWv,masterPopupContentWv,masterTemporaryPopupContentWv;
    public TextView startSchoolContentTv,studentStatusContentTv,masterContentTv,masterTemporaryContentTv;
    public ImageView startSchoolIv,ssPopupIv,masterPopupIv,masterTemporaryPopupIv,politicImg;
    public Button confirmBtn;
    /**
     * Notice titles set by codes 105 to 108 and reused in the read-action log text.
     */
    public String startSchoolTitle,ssTitle,masterTitle,masterTemporaryTitle;
    /**
     * The four checked flags are toggled by the agreement popups and are required only for the
     * special school. The four Exempt flags are public and are not assigned in this class;
     * isFormValid treats a true value as making the matching field invalid.
     */
    public boolean startSchoolChecked = false,ssChecked = false,masterChecked = false, masterTemporaryChecked = false,
            phoneExempt,codeExempt,emailExempt,chineseNameExempt;
    /**
     * Picker entries, added in initDatas in the order they are displayed.
     */
    public List<String> politicOptions = new ArrayList<>();
    public RecyclerView politicPickerRv;



    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_verify;
    }

    /**
     * Extras must be read before anything else here, because isCodeRequired and isSpecialSchool,
     * called later in this method, depend on payBaseInfo and payRelateInfo.
     */
    @Override
    public void initViews() {
        // With no extras, both payment objects stay null and the code row and agreement rows end
        // up hidden.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            payBaseInfo = (PayBaseInfoBean.DataDTO) bundle.getSerializable("pay base info");
            payRelateInfo = (PayRelatedInfoBean.DataDTO) bundle.getSerializable("pay relate info");
        }
        initBaseTitle("个人信息确认");
        nameTv = findViewById(R.id.activity_personal_info_verify_name_tv);
        nameLl = findViewById(R.id.activity_personal_info_verify_name_ll);
        nameLine = findViewById(R.id.activity_personal_info_verify_name_line);
        namePinyinLl = findViewById(R.id.activity_personal_info_verify_name_pinyin_ll);
        namePinyinLine = findViewById(R.id.activity_personal_info_verify_name_pinyin_line);
        chineseNameEt = findViewById(R.id.activity_personal_info_chinese_name_et);
        chineseNameEt.setHint("输入示例 'Zhang Sanfeng'");
        stuNumberLl = findViewById(R.id.activity_personal_info_stu_number_ll);
        stuNumberLine = findViewById(R.id.activity_personal_info_stu_number_line);
        stuNumberTv = findViewById(R.id.activity_personal_info_stu_number_tv);
        idNumberLl = findViewById(R.id.activity_personal_info_id_number_ll);
        idNumberLine = findViewById(R.id.activity_personal_info_id_number_line);
        idNumberTv = findViewById(R.id.activity_personal_info_id_number_tv);
        // Views fetched with getView, rather than findViewById, are the ones whose ids are handled
        // in onClick.
        politicLl = getView(R.id.activity_personal_info_politic_ll);
        politicTv = findViewById(R.id.activity_personal_info_politic_tv);
        politicImg=findViewById(R.id.activity_personal_info_politic_img);
        politicLine = findViewById(R.id.activity_personal_info_politic_line);
        politicPickerRl = findViewById(R.id.activity_personal_info_politic_picker_rl);
        politicPickerRv  = findViewById(R.id.activity_personal_info_politic_picker_rv);
        // The layout manager is set now because the adapter is only attached later, in initDatas.
        politicPickerRv.setLayoutManager(new LinearLayoutManager(mActivity));
        nationLl = findViewById(R.id.activity_personal_info_nation_ll);
        nationLine = findViewById(R.id.activity_personal_info_nation_line);
        nationEt = findViewById(R.id.activity_personal_info_nation_et);
        phoneLl = findViewById(R.id.activity_personal_info_phone_ll);
        phoneLine = findViewById(R.id.activity_personal_info_phone_line);
        phoneEt = findViewById(R.id.activity_personal_info_phone_et);
        codeEt = findViewById(R.id.activity_personal_info_code_et);
        codeLl = findViewById(R.id.activity_personal_info_code_ll);
        codeLine = findViewById(R.id.activity_personal_info_code_line);
        getCodeTv = getView(R.id.activity_personal_info_get_code_tv);
        verifyEmailLl = findViewById(R.id.activity_personal_info_verify_email_ll);
        verifyEmailLine = findViewById(R.id.activity_personal_info_verify_email_line);
        emailEt = findViewById(R.id.activity_personal_info_verify_email_et);
        addressLl = findViewById(R.id.activity_personal_info_verify_address_ll);
        addressLine = findViewById(R.id.activity_personal_info_verify_address_line);
        addressEt = findViewById(R.id.activity_personal_info_verify_address_et);
        postCodeLl = findViewById(R.id.activity_personal_info_post_code_ll);
        postCodeLine = findViewById(R.id.activity_personal_info_post_code_line);
        postCodeEt = findViewById(R.id.activity_personal_info_post_code_et);
        workExperienceTitleRl = findViewById(R.id.activity_personal_info_work_experience_title_ll);
        workExperienceAddBtn = getView(R.id.activity_personal_info_work_experience_add_btn);
        workExperience1Ll = findViewById(R.id.activity_personal_info_work_experience1_ll);
        // 依次绑定工作经历输入框的监听
        startEndDate1Et = findViewById(R.id.activity_personal_info_start_end_date1_et);
        post1Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_start_end_date1_et,startEndDate1Et,R.id.activity_personal_info_post1_et);
        witness1Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_post1_et,post1Et,R.id.activity_personal_info_witness1_et);
        company1Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_witness1_et,witness1Et,R.id.activity_personal_info_company1_et);
        // In this class the WorkExperienceWatcher is attached only to the company field of each
        // row; this one copies text into workExperience1.
        company1Et.addTextChangedListener(new WorkExperienceWatcher(R.id.activity_personal_info_company1_et));
        // Kept as a local because only its click matters, handled by id in onClick through
        // confirmDelete.
        Button workExperienceDelete1Btn = getView(R.id.activity_personal_info_work_experience_delete1_btn);
        workExperience2Ll = findViewById(R.id.activity_personal_info_work_experience2_ll);
        startEndDate2Et = findViewById(R.id.activity_personal_info_start_end_date2_et);
        post2Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_start_end_date2_et,startEndDate2Et,R.id.activity_personal_info_post2_et);
        witness2Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_post2_et,post2Et,R.id.activity_personal_info_witness2_et);
        company2Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_witness2_et,witness2Et,R.id.activity_personal_info_company2_et);
        company2Et.addTextChangedListener(new WorkExperienceWatcher(R.id.activity_personal_info_company2_et));
        Button workExperienceDelete2Btn = getView(R.id.activity_personal_info_work_experience_delete2_btn);
        workExperience3Ll = findViewById(R.id.activity_personal_info_work_experience3_ll);
        startEndDate3Et = findViewById(R.id.activity_personal_info_start_end_date3_et);
        post3Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_start_end_date3_et,startEndDate3Et,R.id.activity_personal_info_post3_et);
        witness3Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_post3_et,post3Et,R.id.activity_personal_info_witness3_et);
        company3Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_witness3_et,witness3Et,R.id.activity_personal_info_company3_et);
        company3Et.addTextChangedListener(new WorkExperienceWatcher(R.id.activity_personal_info_company3_et));
        Button workExperienceDelete3Btn = getView(R.id.activity_personal_info_work_experience_delete3_btn);
        workExperience4Ll = findViewById(R.id.activity_personal_info_work_experience4_ll);
        startEndDate4Et = findViewById(R.id.activity_personal_info_start_end_date4_et);
        post4Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_start_end_date4_et,startEndDate4Et,R.id.activity_personal_info_post4_et);
        witness4Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_post4_et,post4Et,R.id.activity_personal_info_witness4_et);
        company4Et = (EditText) TextWatcherBinder.bindTextWatcher(this,R.id.activity_personal_info_witness4_et,witness4Et,R.id.activity_personal_info_company4_et);
        company4Et.addTextChangedListener(new WorkExperienceWatcher(R.id.activity_personal_info_company4_et));
        Button workExperienceDelete4Btn = getView(R.id.activity_personal_info_work_experience_delete4_btn);
        // The whole work-history section starts hidden; updateWorkExperienceState shows it once
        // the configuration marks it open.
        workExperienceTitleRl.setVisibility(View.GONE);
        workExperience1Ll.setVisibility(View.GONE);
        workExperience2Ll.setVisibility(View.GONE);
        workExperience3Ll.setVisibility(View.GONE);
        workExperience4Ll.setVisibility(View.GONE);

        startSchoolContentTv = getView(R.id.activity_personal_info_verify_start_school_content_tv);
        startSchoolPopupRl = getView(R.id.activity_personal_info_start_school_popup_rl);
        // Each agreement popup starts hidden and is opened by tapping its agreement line; its
        // button closes it and toggles the tick.
        startSchoolPopupRl.setVisibility(View.GONE);
        startSchoolPopupContentWv = getView(R.id.activity_personal_info_start_school_popup_content_tv);
        Button startSchoolPopupBtn = getView(R.id.activity_personal_info_popup_start_school_btn);
        startSchoolLl = getView(R.id.activity_personal_info_verify_start_school_ll);
        startSchoolIv = getView(R.id.activity_personal_info_verify_start_school_iv);

        studentStatusContentTv = getView(R.id.activity_personal_info_verify_student_status_content_tv);
        ssPopupRl = getView(R.id.activity_personal_info_ss_popup_rl);
        ssPopupRl.setVisibility(View.GONE);
        ssPopupContentWv = getView(R.id.activity_personal_info_ss_popup_content_tv);
        Button ssPopupBtn = getView(R.id.activity_personal_info_popup_ss_btn);
        studentStatusLl = getView(R.id.activity_personal_info_verify_student_status_ll);
        ssPopupIv = getView(R.id.activity_personal_info_verify_student_status_iv);

        masterPopupIv = getView(R.id.activity_personal_info_verify_master_iv);
        masterContentTv = getView(R.id.activity_personal_info_verify_master_content_tv);
        masterLl = getView(R.id.activity_personal_info_verify_master_ll);
        masterPopupRl = getView(R.id.activity_personal_info_master_popup_rl);
        masterPopupRl.setVisibility(View.GONE);
        masterPopupContentWv = getView(R.id.activity_personal_info_master_popup_content_tv);
        Button masterPopupBtn = getView(R.id.activity_personal_info_master_popup_btn);

        masterTemporaryPopupIv = getView(R.id.activity_personal_info_verify_master_temporary_iv);
        masterTemporaryContentTv = getView(R.id.activity_personal_info_verify_master_temporary_content_tv);
        masterTemporaryLl = getView(R.id.activity_personal_info_verify_master_temporary_ll);
        masterTemporaryPopupRl = getView(R.id.activity_personal_info_master_temporary_popup_rl);
        masterTemporaryPopupRl.setVisibility(View.GONE);
        masterTemporaryPopupContentWv = getView(R.id.activity_personal_info_master_temporary_popup_content_tv);
        Button masterTemporaryPopupBtn = getView(R.id.activity_personal_info_master_temporary_popup_btn);

        confirmBtn=findViewById(R.id.activity_personal_info_verify_confirm_btn);
        // Disabled until updateSubmitButton, at the end of this method, computes the real state.
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(this);
        // A view holds a single click listener, so this call replaces the one set just above;
        // confirm taps go to PersonalInfoConfirmListener, not to onClick.
        confirmBtn.setOnClickListener(new PersonalInfoConfirmListener(this));
        // 如果是不需要验证码的学校，则隐藏验证码模块
        if (isCodeRequired()) {
            codeLl.setVisibility(View.VISIBLE);
            codeLine.setVisibility(View.VISIBLE);
        } else {
            codeLl.setVisibility(View.GONE);
            codeLine.setVisibility(View.GONE);
        }

        // The four agreement rows appear only for the special school, which is also the only case
        // where updateSubmitButton requires all four ticks.
        int agreementVisibility = isSpecialSchool() ? View.VISIBLE : View.GONE;
        studentStatusLl.setVisibility(agreementVisibility);
        masterLl.setVisibility(agreementVisibility);
        masterTemporaryLl.setVisibility(agreementVisibility);
        startSchoolLl.setVisibility(agreementVisibility);

        //自定义textwatcher返回结果
        chineseNameEt.addTextChangedListener(new NameTextWatcher(this));
        phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
        codeEt.addTextChangedListener(new CodeTextWatcher(this));
        emailEt.addTextChangedListener(new EmailTextWatcher(this));

        // 初始按钮状态
        updateSubmitButton();
    }
    /**
     * Notice id 14 fills the master-temporary agreement (105), 13 the master agreement (106), 12
     * the start-school agreement (107) and 11 the student-status agreement (108), as handled in
     * onSuccess.
     */
    @Override
    public void initDatas() {
        loadNotice("14",105);
        loadNotice("13",106);
        loadNotice("12",107);
        loadNotice("11",108);

        //政治面貌选项
        politicOptions.add("群众");
        politicOptions.add("共青团员");
        politicOptions.add("中共党员");
        politicOptions.add("中共预备党员");
        politicOptions.add("民革会员");
        politicOptions.add("民盟盟员");
        politicOptions.add("民建会员");
        politicOptions.add("民进会员");
        politicOptions.add("农工党党员");
        politicOptions.add("致公党党员");
        politicOptions.add("九三学社社员");
        politicOptions.add("台盟盟员");
        politicOptions.add("无党派民主人士");
        // The picker reuses politicOptions directly, so the list must be complete before the
        // adapter is built.
        BaseQuickAdapter politicAdapter = new PoliticAdapter(this, R.layout.item_verify_personal_info_politic,politicOptions);
        politicAdapter.onItemClickListener = new PersonalInfoItemClickListener(this);
        politicPickerRv.setAdapter(politicAdapter);
        //获取学生自定义字段
        HashMap<String,String> params = new HashMap<>();
        params.put("name","学生个人信息确认字段选择");
        getDataByGet(104, "/common/selectSchoolSysCustomByName",params, StudentCustomBean.class);
    }
    /**
     * A field passes when its row is hidden, or when its Exempt flag is false and its text is
     * non-empty. For example, a visible phone row with an empty phoneEt gives phoneValid false, so
     * the whole result is false. The name check reads the pinyin row's visibility together with
     * chineseNameEt. Nation, address, post code, political status and work history are not
     * checked.
     */
    public final boolean isFormValid() {
        boolean chineseNameValid = namePinyinLl.getVisibility() == View.GONE ||
                !chineseNameExempt && !isEditableEmpty(chineseNameEt.getEditableText());
        boolean phoneValid = phoneLl.getVisibility() == View.GONE ||
                !phoneExempt && !isEditableEmpty(phoneEt.getEditableText());
        boolean codeValid = !isCodeRequired() ||
                !codeExempt && !isEditableEmpty(codeEt.getEditableText());
        boolean emailValid = verifyEmailLl.getVisibility() == View.GONE ||
                !emailExempt && !isEditableEmpty(emailEt.getEditableText());

        return chineseNameValid && phoneValid && codeValid && emailValid;
    }
    /**
     * For the special school, a valid form with three of the four agreements ticked still leaves
     * the button disabled; for any other school, form validity alone decides.
     */
    public final void updateSubmitButton() {
        confirmBtn.setEnabled(
                isSpecialSchool() ?
                        (isFormValid() && ssChecked && masterChecked && masterTemporaryChecked && startSchoolChecked) :
                        isFormValid()
        );
    }


    // 辅助方法
    public final boolean isEditableEmpty(Editable editable) {
        return editable == null || editable.toString() == null || editable.toString().length() == 0;
    }
    /**
     * Matches a single fixed school id; a missing payBaseInfo, or an absent or empty id, returns
     * false.
     */
    public final boolean isSpecialSchool() {
        return payBaseInfo != null && !TextUtils.isEmpty(payBaseInfo.getSchoolId()) &&
                "3c01bfb6-8c0e-4f28-b8d6-d557b0fbd7d5".equals(payBaseInfo.getSchoolId());
    }
    /**
     * True only when the flag equals exactly 1; any other value such as 0 hides the code row.
     */
    public final boolean isCodeRequired() {
        return payRelateInfo != null && payRelateInfo.getIsCode()==1;
    }

    /**
     * Dispatches by view id after the base handler runs; ids not listed fall through to the
     * default branch.
     */
    @Override
    public void onClick(int id) {
        super.onClick(id);
        switch (id){
            // A code is requested only when isNotEmpty accepts the trimmed phone; a successful
            // response arrives as code 101 and starts the resend countdown.
            case R.id.activity_personal_info_get_code_tv:
                if(isNotEmpty(phoneEt.getText().toString().trim(),"请先输入手机号!")){
                    HashMap<String , String> params = new HashMap<>();
                    params.put("phone",phoneEt.getText().toString().trim());
                    getDataByGet(101, "/stuBase/sendCode",params, CommonBean.class,true);
                }
                break;
            // Only opens the picker; it is not closed in this class.
            case R.id.activity_personal_info_politic_ll:
                politicPickerRl.setVisibility(View.VISIBLE);
                break;
            // With 0 entries, a fresh row-1 entry is added without changing any row's visibility.
            // With 1, 2 or 3 entries, the next row is shown and gets a new entry. With 4 entries,
            // no branch matches and the tap does nothing.
            case R.id.activity_personal_info_work_experience_add_btn:
                Log.e("workExperience","addWorkExperience VOsList = "+workExperienceList.size());
                if(workExperienceList.size()==0){
                    workExperience1=new PersonalInfoVerifyBean.StuEducationalVOs();
                    workExperienceList.add(workExperience1);
                }else if(workExperienceList.size()==1){
                    workExperience2Ll.setVisibility(View.VISIBLE);
                    workExperience2=new PersonalInfoVerifyBean.StuEducationalVOs();
                    workExperienceList.add(workExperience2);
                    // The fields are cleared after the new entry is assigned, so the company
                    // field's watcher writes the empty text into the new entry rather than into a
                    // stale one.
                    startEndDate2Et.setText("");
                    post2Et.setText("");
                    witness2Et.setText("");
                    company2Et.setText("");
                }else if(workExperienceList.size()==2){
                    workExperience3Ll.setVisibility(View.VISIBLE);
                    workExperience3=new PersonalInfoVerifyBean.StuEducationalVOs();
                    workExperienceList.add(workExperience3);
                    startEndDate3Et.setText("");
                    post3Et.setText("");
                    witness3Et.setText("");
                    company3Et.setText("");
                }else if(workExperienceList.size()==3){
                    workExperience4Ll.setVisibility(View.VISIBLE);
                    workExperience4=new PersonalInfoVerifyBean.StuEducationalVOs();
                    workExperienceList.add(workExperience4);
                    startEndDate4Et.setText("");
                    post4Et.setText("");
                    witness4Et.setText("");
                    company4Et.setText("");

                    // After the fourth row is added the add button is hidden, so this path never
                    // pushes the list beyond four entries.
                    workExperienceAddBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_personal_info_work_experience_delete1_btn:
                // The delete task runs only as the callback of the confirmation dialog.
                confirmDelete(new DeleteFirstWorkExperienceTask(this));

                break;
            case R.id.activity_personal_info_work_experience_delete2_btn:
                confirmDelete(new DeleteSecondWorkExperienceTask(this));
                break;
            case R.id.activity_personal_info_work_experience_delete3_btn:
                confirmDelete(new DeleteThirdWorkExperienceTask(this));
                break;
            case R.id.activity_personal_info_work_experience_delete4_btn:
                confirmDelete(new DeleteFourthWorkExperienceTask(this));
                break;
            case R.id.activity_personal_info_verify_start_school_content_tv:
                startSchoolPopupRl.setVisibility(View.VISIBLE);
                break;
            // The icon is chosen from the tick state before it flips: if the tick was unchecked,
            // the selected icon is shown and the flag becomes true. Each close of the popup
            // toggles the tick, so opening and closing it a second time unticks it, and every
            // close also logs a read action.
            case R.id.activity_personal_info_popup_start_school_btn:
                startSchoolPopupRl.setVisibility(View.GONE);
                startSchoolIv.setBackgroundResource(startSchoolChecked ? R.mipmap.login_unselect : R.mipmap.login_selected);
                startSchoolChecked = !startSchoolChecked;
                updateSubmitButton(); // 更新按钮状态
                logReadAction("《" + startSchoolTitle + "》");
                break;
            case R.id.activity_personal_info_verify_student_status_content_tv:
                ssPopupRl.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_personal_info_popup_ss_btn:
                ssPopupRl.setVisibility(View.GONE);
                ssPopupIv.setBackgroundResource(ssChecked? R.mipmap.login_unselect:R.mipmap.login_selected);
                ssChecked=!ssChecked;
                updateSubmitButton();

                logReadAction("《" + ssTitle + "》");
                break;
            case R.id.activity_personal_info_verify_master_content_tv:
                masterPopupRl.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_personal_info_master_popup_btn:
                masterPopupRl.setVisibility(View.GONE);
                masterPopupIv.setBackgroundResource(masterChecked? R.mipmap.login_unselect:R.mipmap.login_selected);
                masterChecked=!masterChecked;
                updateSubmitButton();
                logReadAction("《" + masterTitle + "》");
                break;
            case R.id.activity_personal_info_verify_master_temporary_content_tv:
                masterTemporaryPopupRl.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_personal_info_master_temporary_popup_btn:
                masterTemporaryPopupRl.setVisibility(View.GONE);
                masterTemporaryPopupIv.setBackgroundResource(masterTemporaryChecked? R.mipmap.login_unselect:R.mipmap.login_selected);
                masterTemporaryChecked=!masterTemporaryChecked;
                updateSubmitButton();
                logReadAction("《" + masterTemporaryTitle + "》");
                break;

            default:break;
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        super.onSuccess(code, object);
        switch (code){
            // Name, pinyin, student number, ID, phone, email and address are always overwritten,
            // while political status, nation and post code are set only when non-empty, so their
            // existing text stays otherwise. setText also fires any text watcher attached to these
            // fields.
            case 100:
                if(object!=null){
                    personalInfo = ((PersonalInfoVerifyBean)object).getData();
                    if(personalInfo!=null){
                        nameTv.setText(personalInfo.getName());
                        chineseNameEt.setText(personalInfo.getChineseName());
                        stuNumberTv.setText(personalInfo.getStuNo());
                        idNumberTv.setText(personalInfo.getCardNum());
                        if(stringNotEmpty(personalInfo.getPolitical())){
                            politicTv.setText(personalInfo.getPolitical());
                        }
                        if(stringNotEmpty(personalInfo.getNation())){
                            nationEt.setText(personalInfo.getNation());
                        }
                        phoneEt.setText(personalInfo.getPhone());
                        emailEt.setText(personalInfo.getEmail());
                        addressEt.setText(personalInfo.getHomeAddress());
                        if(stringNotEmpty(personalInfo.getZipCode())){
                            postCodeEt.setText(personalInfo.getZipCode());
                        }

                        //判断工作经历需要添加的模块个数
                        if(personalInfo.getStuEducationalVOs()!=null&&
                                personalInfo.getStuEducationalVOs().size()>0){
                            // A server list longer than four is cut to its first four entries with
                            // subList. For example, six entries give list items 0 to 3 and rows 1
                            // to 4 shown, with the add button hidden.
                            workExperienceList.addAll(personalInfo.getStuEducationalVOs().size()<=4?personalInfo.getStuEducationalVOs():personalInfo.getStuEducationalVOs().subList(0,4));
                            showWorkExperiences();
                        }else{
                            // With no saved history, the pre-made row-1 entry is added so the list
                            // size (1) matches the row that is already visible.
                            workExperienceList.add(workExperience1);
                        }

                    }
                }
                break;
            case 101:
                // The button label starts at 59 seconds and counts down once per second until it
                // becomes tappable again.
                startCountdown(60);
                break;
            case 102:
                // A response with isNewStudent equal to 0 leads either to the payment prompt
                // (special school) or to MainActivity with the showDialog flag, and this activity
                // is not finished in either of those branches. Any other value, or a missing
                // payBaseInfo, shows a success toast and finishes.
                if(payBaseInfo!=null&&payBaseInfo.getIsNewStudent()==0){
                    if (isSpecialSchool()) {
                        SimpleDialogManager.showSimple(this,"提示"," 个人信息已确认完成，是否前往缴费","关闭","缴费",new PayConfirmCallback(this))
                                .shouldCancel(true, true)
                                .showDialog();
                    } else {
                        Intent intent = new Intent(this,MainActivity.class);
                        intent.putExtra("showDialog", true);
                        startActivity(intent);
                    }
                }else {
                    toast("个人信息确认成功");
                    finish();
                }
                break;
            // The payment notice is shown only when its data text is non-empty. The dialog cannot
            // be dismissed by cancelling, so the user leaves through its buttons, and
            // PayNoticeCallback receives the whole notice.
            case 103:
                if (object != null) {
                    PayNoticeBean notice = (PayNoticeBean) object;
                    if (stringNotEmpty(notice.getData())) {
                        MessageDialog.showConfirm(
                                this,
                                "缴费须知",
                                Html.fromHtml("<u>示例机构2025年度在线缴费操作指南</u>").toString(),
                                notice.getData(),
                                true,
                                null,
                                "进入缴费",
                                new PayNoticeCallback(this, notice)
                        ).setCancelable(false,false).showCurrent();
                    }
                }
                break;
            // The description text is parsed as JSON into a list, using the type supplied by
            // CustomDescriptionCallback. Each entry is matched against every label in turn, so the
            // order of entries does not matter. A closed entry hides its row and separator. For
            // labels that also set editability, a later duplicate entry overrides an earlier one,
            // while a row hidden by any entry stays hidden.
            case 104:
                if(object!=null){
                    StudentCustomBean.DataDTO data = ((StudentCustomBean)object).getData();
                    JsonParser parser = new JsonParser();
                    customDescriptions = (List<StudentCustomDescriptionBean>) parser.fromJson(data.getDescription(), new CustomDescriptionCallback(this).getType());
                    if (customDescriptions != null && customDescriptions.size() > 0) {
                        for(int i=0; i<customDescriptions.size(); i++){

                            if("姓名".equals(customDescriptions.get(i).getDescription())){
                                if(!customDescriptions.get(i).isOpen()){
                                    nameLl.setVisibility(View.GONE);
                                    nameLine.setVisibility(View.GONE);
                                }
                            }

                            // The pinyin entry controls both the pinyin row and whether
                            // chineseNameEt can be edited.
                            if("姓名拼音".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean pinyinCustomDescriptionBean = customDescriptions.get(i);
                                if(!pinyinCustomDescriptionBean.isOpen()){
                                    namePinyinLl.setVisibility(View.GONE);
                                    namePinyinLine.setVisibility(View.GONE);
                                }
                                chineseNameEt.setEnabled(pinyinCustomDescriptionBean.isEnable());
                            }

                            if("学号".equals(customDescriptions.get(i).getDescription())){
                                if(!customDescriptions.get(i).isOpen()){
                                    stuNumberLl.setVisibility(View.GONE);
                                    stuNumberLine.setVisibility(View.GONE);
                                }
                            }

                            if("身份证".equals(customDescriptions.get(i).getDescription())){
                                if(!customDescriptions.get(i).isOpen()){
                                    idNumberLl.setVisibility(View.GONE);
                                    idNumberLine.setVisibility(View.GONE);
                                }
                            }

                            if("政治面貌".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean studentCustomDescriptionBean = customDescriptions.get(i);
                                if(!studentCustomDescriptionBean.isOpen()){
                                    politicLl.setVisibility(View.GONE);
                                    politicLine.setVisibility(View.GONE);
                                }
                                // Disabling the row stops it opening the picker through onClick,
                                // and hiding the arrow image shows that the value cannot be
                                // changed.
                                if(!studentCustomDescriptionBean.isEnable()){
                                    politicLl.setEnabled(false);
                                    politicImg.setVisibility(View.GONE);
                                }
                            }

                            if("民族".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean nationCustomDescriptionBean = customDescriptions.get(i);
                                if(!nationCustomDescriptionBean.isOpen()){
                                    nationLl.setVisibility(View.GONE);
                                    nationLine.setVisibility(View.GONE);
                                }
                                nationEt.setEnabled(nationCustomDescriptionBean.isEnable());

                            }

                            if("电话号码".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean phoneCustomDescriptionBean = customDescriptions.get(i);
                                if(!phoneCustomDescriptionBean.isOpen()){
                                    phoneLl.setVisibility(View.GONE);
                                    phoneLine.setVisibility(View.GONE);
                                }
                                phoneEt.setEnabled(phoneCustomDescriptionBean.isEnable());
                            }

                            if("电子邮箱".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean emailCustomDescriptionBean = customDescriptions.get(i);
                                if(!emailCustomDescriptionBean.isOpen()){
                                    verifyEmailLl.setVisibility(View.GONE);
                                    verifyEmailLine.setVisibility(View.GONE);
                                }
                                emailEt.setEnabled(emailCustomDescriptionBean.isEnable());
                            }

                            if("通信地址".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean addressCustomDescriptionBean = customDescriptions.get(i);
                                if(!addressCustomDescriptionBean.isOpen()){
                                    addressLl.setVisibility(View.GONE);
                                    addressLine.setVisibility(View.GONE);
                                }
                                addressEt.setEnabled(addressCustomDescriptionBean.isEnable());
                            }

                            if("邮编".equals(customDescriptions.get(i).getDescription())){
                                StudentCustomDescriptionBean postCodeCustomDescriptionBean = customDescriptions.get(i);
                                // The post code is the only field whose row is also set back to
                                // visible when open, so its final state follows the last matching
                                // entry.
                                if(postCodeCustomDescriptionBean.isOpen()){
                                    postCodeLl.setVisibility(View.VISIBLE);
                                    postCodeLine.setVisibility(View.VISIBLE);
                                }else{
                                    postCodeLl.setVisibility(View.GONE);
                                    postCodeLine.setVisibility(View.GONE);
                                }
                                postCodeEt.setEnabled(postCodeCustomDescriptionBean.isEnable());
                            }

                            // The entry is kept so showWorkExperiences can reapply it after the
                            // rows are filled.
                            if("学历及工作简历".equals(customDescriptions.get(i).getDescription())){
                                workExperienceItem = customDescriptions.get(i);
                                updateWorkExperienceState();
                            }
                        }
                    }
                }
                // Runs even when the response object is null, so the profile still loads with the
                // layout's default visibilities.
                getDataByGet(100,"/baseInfo/updateInfo",null,PersonalInfoVerifyBean.class);
                break;
            // Codes 105 to 108 follow one pattern: store the title, build the tappable label, and
            // load the notice HTML into the popup WebView with no base URL.
            case 105:
                if(object!=null){
                    PersonalInfoVerifyNoticeBean noticeBean  = (PersonalInfoVerifyNoticeBean) object;
                    if(noticeBean.getData()!=null){
                        masterTemporaryTitle = noticeBean.getData().getTitle();
                        SpannableString title = buildAgreementText("我已认真阅读并知晓《"+ masterTemporaryTitle + "》");
                        masterTemporaryContentTv.setText(title);
                        masterTemporaryPopupContentWv.loadDataWithBaseURL(null,noticeBean.getData().getContent(), "text/html", "utf-8", null);
                    }
                }
                break;
            case 106:
                if(object!=null){
                    PersonalInfoVerifyNoticeBean noticeBean  = (PersonalInfoVerifyNoticeBean) object;
                    if(noticeBean.getData()!=null){
                        masterTitle = noticeBean.getData().getTitle();
                        SpannableString title = buildAgreementText("我已认真阅读并知晓《"+ masterTitle + "》");
                        masterContentTv.setText(title);
                        masterPopupContentWv.loadDataWithBaseURL(null,noticeBean.getData().getContent(), "text/html", "utf-8", null);
                    }
                }
                break;
            case 107:
                if(object!=null){
                    PersonalInfoVerifyNoticeBean noticeBean  = (PersonalInfoVerifyNoticeBean) object;
                    if(noticeBean.getData()!=null){
                        startSchoolTitle = noticeBean.getData().getTitle();
                        SpannableString title = buildAgreementText("我已认真阅读并知晓《"+ startSchoolTitle + "》");
                        startSchoolContentTv.setText(title);
                        startSchoolPopupContentWv.loadDataWithBaseURL(null,noticeBean.getData().getContent(), "text/html", "utf-8", null);
                    }
                }
                break;
            case 108:
                if(object!=null){
                    PersonalInfoVerifyNoticeBean noticeBean  = (PersonalInfoVerifyNoticeBean) object;
                    if(noticeBean.getData()!=null){
                        ssTitle = noticeBean.getData().getTitle();
                        SpannableString title = buildAgreementText("我已认真阅读并知晓《"+ ssTitle + "》");
                        studentStatusContentTv.setText(title);
                        ssPopupContentWv.loadDataWithBaseURL(null,noticeBean.getData().getContent(), "text/html", "utf-8", null);
                    }
                }
                break;
            default:break;
        }
    }
    // 加载协议条款内容
    public final void loadNotice(String id,int requestCode) {
        getDataByGet(requestCode, "/sysContent/getContent",
                a0_2.a("id", id),
                PersonalInfoVerifyNoticeBean.class);
    }
    // 构建协议条款文字
    public final SpannableString buildAgreementText(String text) {
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0F93F2"));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
        // 从第9个字符（《）起着色并加下划线
        ss.setSpan(colorSpan, 9, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(underlineSpan, 9, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(sizeSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     * Sets workExperience1 to workExperience4 to the list items, so later edits go into the list.
     * It reveals rows 2 to 4 as needed and fills them, leaving row 1's visibility to
     * updateWorkExperienceState. For example, with size 2, rows 1 and 2 are filled and rows 3 and
     * 4 are left as they were. With size 0, row 1 is only cleared.
     */
    public final void showWorkExperiences() {
        Log.e("workExperience","setWorkExperienceData VOsList = "+workExperienceList.size());
        if(workExperienceList.size()==0){
            startEndDate1Et.setText("");
            post1Et.setText("");
            witness1Et.setText("");
            company1Et.setText("");
        }else if(workExperienceList.size()==1){
            workExperience1=workExperienceList.get(0);
            fillWorkExperience1();
        }else if(workExperienceList.size()==2){
            workExperience1=workExperienceList.get(0);
            workExperience2=workExperienceList.get(1);
            workExperience2Ll.setVisibility(View.VISIBLE);
            fillWorkExperience1();
            fillWorkExperience2();
        }else if(workExperienceList.size()==3){
            workExperience1=workExperienceList.get(0);
            workExperience2=workExperienceList.get(1);
            workExperience3=workExperienceList.get(2);
            workExperience2Ll.setVisibility(View.VISIBLE);
            workExperience3Ll.setVisibility(View.VISIBLE);
            fillWorkExperience1();
            fillWorkExperience2();
            fillWorkExperience3();
        }else if(workExperienceList.size()==4){
            workExperience1=workExperienceList.get(0);
            workExperience2=workExperienceList.get(1);
            workExperience3=workExperienceList.get(2);
            workExperience4=workExperienceList.get(3);
            workExperience2Ll.setVisibility(View.VISIBLE);
            workExperience3Ll.setVisibility(View.VISIBLE);
            workExperience4Ll.setVisibility(View.VISIBLE);
            fillWorkExperience1();
            fillWorkExperience2();
            fillWorkExperience3();
            // Row 4 is filled inline because there is no fill method for it.
            if(workExperience4!=null){
                startEndDate4Et.setText(workExperience4.getStartenddate());
                post4Et.setText(workExperience4.getPost());
                witness4Et.setText(workExperience4.getWitness());
                company4Et.setText(workExperience4.getCompany());
            }
            workExperienceAddBtn.setVisibility(View.GONE);
        }
        // Called last so a closed section hides every row that was just revealed, and the enable
        // flag applies to all sixteen fields.
        updateWorkExperienceState();
    }
    /**
     * Sent under code 109, which has no case in onSuccess, so its response falls to the default
     * branch.
     */
    public final void logReadAction(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "阅读");
        params.put("content", content);
        getDataByPost(109, "/sysActionLog/save", params);
    }
    /**
     * Static and given the activity explicitly; it hides only rows 2 to 4 and leaves row 1, the
     * title and the add button unchanged.
     */
    public static void hideExtraWorkExperience(PersonalInfoVerifyActivity activity) {
        activity.workExperience2Ll.setVisibility(View.GONE);
        activity.workExperience3Ll.setVisibility(View.GONE);
        activity.workExperience4Ll.setVisibility(View.GONE);
    }
    /**
     * Copies a field's text into the matching property of the matching entry, selected by the view
     * id given at construction. In this class it is created only for the four company fields; the
     * date, post and witness cases map their ids the same way. An entry that is null discards the
     * edit.
     */
    public class WorkExperienceWatcher implements TextWatcher {
        public int viewId;
        public WorkExperienceWatcher(int viewId) { this.viewId = viewId; }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            switch (viewId) {
                case R.id.activity_personal_info_start_end_date1_et:
                    if (workExperience1 != null) {
                        workExperience1.setStartenddate(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_post1_et:
                    if (workExperience1 != null) {
                        workExperience1.setPost(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_witness1_et:
                    if (workExperience1 != null) {
                        workExperience1.setWitness(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_company1_et:
                    if (workExperience1 != null) {
                        workExperience1.setCompany(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_start_end_date2_et:
                    if (workExperience2 != null) {
                        workExperience2.setStartenddate(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_post2_et:
                    if (workExperience2 != null) {
                        workExperience2.setPost(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_witness2_et:
                    if (workExperience2 != null) {
                        workExperience2.setWitness(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_company2_et:
                    if (workExperience2 != null) {
                        workExperience2.setCompany(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_start_end_date3_et:
                    if (workExperience3 != null) {
                        workExperience3.setStartenddate(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_post3_et:
                    if (workExperience3 != null) {
                        workExperience3.setPost(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_witness3_et:
                    if (workExperience3 != null) {
                        workExperience3.setWitness(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_company3_et:
                    if (workExperience3 != null) {
                        workExperience3.setCompany(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_start_end_date4_et:
                    if (workExperience4 != null) {
                        workExperience4.setStartenddate(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_post4_et:
                    if (workExperience4 != null) {
                        workExperience4.setPost(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_witness4_et:
                    if (workExperience4 != null) {
                        workExperience4.setWitness(s.toString());
                    }
                    break;
                case R.id.activity_personal_info_company4_et:
                    if (workExperience4 != null) {
                        workExperience4.setCompany(s.toString());
                    }
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Does nothing when the entry is null; a null property shows as empty text in the field.
     */
    public final void fillWorkExperience1() {
        if (workExperience1 != null) {
            Log.e("workExperience", "setWorkExperienceData1 = " + workExperience1.toString());
            startEndDate1Et.setText(workExperience1.getStartenddate());
            post1Et.setText(workExperience1.getPost());
            witness1Et.setText(workExperience1.getWitness());
            company1Et.setText(workExperience1.getCompany());
        }
    }
    public final void fillWorkExperience2() {
        if (workExperience2 != null) {
            startEndDate2Et.setText(workExperience2.getStartenddate());
            post2Et.setText(workExperience2.getPost());
            witness2Et.setText(workExperience2.getWitness());
            company2Et.setText(workExperience2.getCompany());
        }
    }
    public final void fillWorkExperience3() {
        if (workExperience3 != null) {
            startEndDate3Et.setText(workExperience3.getStartenddate());
            post3Et.setText(workExperience3.getPost());
            witness3Et.setText(workExperience3.getWitness());
            company3Et.setText(workExperience3.getCompany());
        }
    }
    /**
     * The callback receives the user's choice; nothing is deleted unless the dialog passes control
     * to it.
     */
    public final void confirmDelete(DialogCallback callback) {
        SimpleDialogManager.showSimple(context, "提示", "是否确定删除", "取消", "确定", callback)
                .shouldCancel(false, false)
                .showDialog();
    }
    /**
     * Counts down recursively, one call per second. For example, a countdown of 60 shows 59, 58,
     * and so on; the call that gets 1 computes 0 and restores the tappable label. The countdown
     * must be at least 1, because the reset happens only when remaining is exactly 0.
     */
    public final void startCountdown(int countdown) {
        final int remaining = countdown - 1;
        if (remaining != 0) {
            setTVText(remaining + "s 后重新获取", getCodeTv);
            setClickableFalse(getCodeTv);
            setTVTextColor(R.color.tv_color_99, getCodeTv);
            setBGResource(R.drawable.bg_loginnote_gray_line_circle,getCodeTv);
            // Each step schedules the next with the decremented value, so exactly one pending
            // callback exists at a time.
            postDelayed(() -> startCountdown(remaining), 1000L);
        } else {
            setTVText("获取验证码", getCodeTv);
            setClickableTrue(getCodeTv);
            setTVTextColor(R.color.tv_color_blue, getCodeTv);
            setBGResource(R.drawable.bg_fpw_blue_line_circle,getCodeTv);
        }
    }
    /**
     * When the section is open, only the title and row 1 are shown; rows 2 to 4 keep whatever
     * visibility the add button or showWorkExperiences gave them. When it is closed, all five are
     * hidden. The enable flag is applied to every field, visible or not, so rows revealed later
     * already have the right state.
     */
    public final void updateWorkExperienceState() {
        if (workExperienceItem != null) {
            // 设置主容器可见性
            if (workExperienceItem.isOpen()) {
                workExperienceTitleRl.setVisibility(View.VISIBLE);
                workExperience1Ll.setVisibility(View.VISIBLE);
            } else {
                workExperienceTitleRl.setVisibility(View.GONE);
                workExperience1Ll.setVisibility(View.GONE);
                workExperience2Ll.setVisibility(View.GONE);
                workExperience3Ll.setVisibility(View.GONE);
                workExperience4Ll.setVisibility(View.GONE);
            }
            // 控制各个工作经历的使能状态
            boolean isEnabled = workExperienceItem.isEnable();
            // 工作经历1
            startEndDate1Et.setEnabled(isEnabled);
            post1Et.setEnabled(isEnabled);
            witness1Et.setEnabled(isEnabled);
            company1Et.setEnabled(isEnabled);
            // 工作经历2
            startEndDate2Et.setEnabled(isEnabled);
            post2Et.setEnabled(isEnabled);
            witness2Et.setEnabled(isEnabled);
            company2Et.setEnabled(isEnabled);
            // 工作经历3
            startEndDate3Et.setEnabled(isEnabled);
            post3Et.setEnabled(isEnabled);
            witness3Et.setEnabled(isEnabled);
            company3Et.setEnabled(isEnabled);

            // 工作经历4
            startEndDate4Et.setEnabled(isEnabled);
            post4Et.setEnabled(isEnabled);
            witness4Et.setEnabled(isEnabled);
            company4Et.setEnabled(isEnabled);
        }
    }



}
