/*
 * Lets a new student fetch an admission notice by name, ID number and optional email. The school
 * code comes from the intent extras. The submit button stays disabled until refreshSubmitButton
 * sees both the name and number editables filled. Submitting posts request 100, and its success
 * asks for storage permission and hands the response to NoticeStoragePermissionHandler. Once
 * noticeFile is set, the open link picks a viewer from the file path.
 */
package com.obvalin.hexue.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.base.BaseActivity;
import app.core.ToastUtil2;

import io.reactivex.rxjava3.core.Observable;

import listener.CardNumberTextWatcher;
import listener.NameTextWatcher;

import com.obvalin.hexue.activity.CommonPhotoViewActivity;
import com.obvalin.hexue.activity.workandexam.ShowPdfActivity;
import com.obvalin.hexue.entity.NoticeDownLoadBean;
import com.obvalin.hexuezaixian.R;

import java.io.File;
import java.util.HashMap;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * 通知书下载
 */
public class NewStudentNoticeLoadActivity extends BaseActivity {

    public static final int FLAG_NONE = 0;
    public EditText nameEdit, cardNumberEdit, emailEdit;

    public Button submitButton;
    public Editable nameEditable, cardNumberEditable;

    public String schoolCode;

    /**
     * Stays null until a notice file has been set; the open link checks this before opening
     * anything.
     */
    public File noticeFile;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_student_notice_load;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolCode = bundle.getString("schoolCode");
        }

        initBaseTitle("", "");
        nameEdit = getViewNoClickable(R.id.activity_notice_load_name_et);
        cardNumberEdit = getViewNoClickable(R.id.activity_notice_load_number_et);
        emailEdit = getViewNoClickable(R.id.activity_notice_load_email_et);

        TextView openFileText = getView(R.id.activity_notice_load_open_file_tv);

        submitButton = getView(R.id.activity_notice_load_btn);

        // Starts disabled; only refreshSubmitButton enables it.
        submitButton.setEnabled(false);

        setOnClickListener(R.id.activity_notice_load_btn);

        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        cardNumberEdit.addTextChangedListener(new CardNumberTextWatcher(this));

    }

    // 姓名和证件号都已填写时才可提交
    public static void refreshSubmitButton(NewStudentNoticeLoadActivity activity) {
        // Enabled only when both editables are non-empty, e.g. name "A" with an empty number
        // leaves it disabled.
        activity.submitButton.setEnabled(!activity.isEmptyInput(activity.nameEditable)
                && !activity.isEmptyInput(activity.cardNumberEditable));
    }

    public final boolean isEmptyInput(Editable editable) {
        // A null editable counts as empty, so the button stays off before any text is recorded.
        return editable == null || editable.toString() == null
                || editable.toString().length() == 0;
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.activity_notice_load_btn:
                HashMap<String, String> params = new HashMap<>();
                params.put("name", getTvText(nameEdit));
                params.put("cardNum", getTvText(cardNumberEdit));
                // A null or empty email is sent as "".
                params.put("email", getTvText(emailEdit) != null && getTvText(emailEdit).length() > 0 ? getTvText(emailEdit) : "");
                // Null if the intent carried no "schoolCode" extra.
                params.put("code", schoolCode);
                getDataByPost(100, "/auth/getStudNoticeInfo", params, NoticeDownLoadBean.class, true);
                break;

            case R.id.activity_notice_load_open_file_tv:
                if (noticeFile!=null) {
                    Intent intent;
                    // Tests a substring of the whole absolute path, with pdf checked before png;
                    // other files go to an external viewer.
                    if (noticeFile.getAbsolutePath().contains(".pdf")) {
                        intent = new Intent(this, ShowPdfActivity.class);
                        intent.putExtra("url",noticeFile.getAbsolutePath());
                    } else if(noticeFile.getAbsolutePath().contains(".png")){
                        intent = new Intent(NewStudentNoticeLoadActivity.this, CommonPhotoViewActivity.class);
                        intent.putExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL", noticeFile.getAbsolutePath());
                    }else{
                        intent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the package name plus ".fileProvider" and must match
                        // the provider declared in the manifest, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileProvider", noticeFile);
                        intent.setDataAndType(uri, "*/*");
                        // The read grant lets the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(intent);
                }else{
                    ToastUtil2.show(this, "请先下载电子录取通知书", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        switch (requestCode) {
            case 100:
                RxPermissions rxPermissions = new RxPermissions(this);
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                Object trigger = RxPermissions.TRIGGER;
                // ensureEach emits one result per permission; the handler receives both this
                // activity and the notice response.
                Observable.just(trigger).compose(rxPermissions.ensureEach(permissions)).subscribe(new NoticeStoragePermissionHandler(this, object));
                break;
        }
    }


}
