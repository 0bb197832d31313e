/*
 * Edits the parents' tax report data: each parent's name, certificate type and certificate number,
 * plus an employment flag. Existing data arrives as JSON in the "info" extra and prefills the
 * fields when it carries an id. The save button in the title checks every field in order and posts
 * them under request code 252. The id is empty for a new record. Any success returns RESULT_OK and
 * closes the screen.
 */
package com.obvalin.hexue.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialog.BottomListDialog;
import listener.CertificateTypeListener;

import com.bumptech.glide.Glide;
import com.obvalin.hexue.entity.GetStuReportTaxBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 编辑报税人信息
 */
public class EditStuReportTaxActivity extends BaseActivity {
    public ImageView incumbentYesIcon, incumbentNoIcon;
    public TextView parentType1Text, parentType2Text;

    /**
     * Holds "0" or "1" once set. It stays null until prefilled or chosen, and save stops while it
     * is empty.
     */
    public String isIncumbency;    // 是否在职
    /**
     * Set only when "info" is present. Its id decides whether save sends an existing id or an
     * empty one.
     */
    public GetStuReportTaxBean reportTaxBean;
    /**
     * The options in the order the picker dialog lists them. Both certificate type fields share
     * this list.
     */
    public List<String> certificateTypes = new ArrayList<>();  // 证件类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_editstureporttax;
    }

    @Override
    public void initViews() {
        initBaseTitle("编辑", "保存");
        // Colours the right title text, which acts as the save button.
        setTVTextColor(R.color.tv_color_blue, title_base_right);

        incumbentYesIcon = getViewNoClickable(R.id.iv_editstureporttax_is);
        incumbentNoIcon = getViewNoClickable(R.id.iv_editstureporttax_no);
        parentType1Text = getView(R.id.et_editstureporttax_type1);
        parentType2Text = getView(R.id.et_editstureporttax_type2);

        setOnClickListener(R.id.ll_editstureporttax_is, R.id.ll_editstureporttax_no);

        String info = getIntent().getStringExtra("info");
        // 解析info, 初始化数据
        if (areNotEmpty(info)) {
            reportTaxBean = gson.fromJson(info, GetStuReportTaxBean.class);
            // Fields are prefilled only when the parsed record has a non-empty id. Otherwise they
            // stay blank and isIncumbency stays null.
            if (reportTaxBean != null && reportTaxBean.data != null && areNotEmpty(reportTaxBean.data.id)) {
                // "在职状态"   0否 1是
                setIncumbency("0".equals(reportTaxBean.data.isIncumbency) ? 0 : 1);

                setTVText(showStr(reportTaxBean.data.parentName1), R.id.et_editstureporttax_name1);
                setTVText(showStr(reportTaxBean.data.certificatesType1), R.id.et_editstureporttax_type1);
                setTVText(showStr(reportTaxBean.data.parentCertificateNo1), R.id.et_editstureporttax_no1);

                setTVText(showStr(reportTaxBean.data.parentName2), R.id.et_editstureporttax_name2);
                setTVText(showStr(reportTaxBean.data.certificatesType2), R.id.et_editstureporttax_type2);
                setTVText(showStr(reportTaxBean.data.parentCertificateNo2), R.id.et_editstureporttax_no2);
            }
        }
    }

    @Override
    public void initDatas() {
        // 证件类型
        certificateTypes.add("居民身份证");
        certificateTypes.add("香港特区护照/身份证明");
        certificateTypes.add("澳门特区护照/身份证明");
        certificateTypes.add("台湾居民来大陆通行证");
        certificateTypes.add("境外永久居住证");
        certificateTypes.add("护照");
        certificateTypes.add("港澳台居民居住证");
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);

        // The two rows set the flag and icons directly, with no server call.
        if (id == R.id.ll_editstureporttax_is) {
            setIncumbency(1);
        } else if (id == R.id.ll_editstureporttax_no) {
            setIncumbency(0);
        } else if (id == R.id.et_editstureporttax_type1) {
            // 证件类型1
            BottomListDialog bottomListDialog = new BottomListDialog(this);
            bottomListDialog.setOptions(certificateTypes);
            // Each picker gets the TextView it belongs to: type1 for the first parent here, type2
            // for the second below.
            bottomListDialog.itemListener = new CertificateTypeListener(this, parentType1Text);
            bottomListDialog.show();
        } else if (id == R.id.et_editstureporttax_type2) {
            // 证件类型2
            BottomListDialog bottomListDialog = new BottomListDialog(this);
            bottomListDialog.setOptions(certificateTypes);
            bottomListDialog.itemListener = new CertificateTypeListener(this, parentType2Text);
            bottomListDialog.show();
        }
    }

    /**
     * 设置是否在职状态
     */
    public final void setIncumbency(int incumbent) {
        // Stored as a string because it is posted as-is. A value other than 0 or 1 is stored but
        // leaves both icons unchanged.
        isIncumbency = "" + incumbent;
        if (incumbent == 0) {
            // Both icons are reloaded on every change, so exactly one of them shows the selected
            // mark.
            Glide.with(mActivity).load(R.mipmap.ebookmark_unselect).into(incumbentYesIcon);
            Glide.with(mActivity).load(R.mipmap.ebookmark_selected).into(incumbentNoIcon);
        } else if (incumbent == 1) {
            Glide.with(mActivity).load(R.mipmap.ebookmark_unselect).into(incumbentNoIcon);
            Glide.with(mActivity).load(R.mipmap.ebookmark_selected).into(incumbentYesIcon);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The request code is not checked. The only request this screen sends is the save under
        // 252.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // 检验数据
        String parentName1 = getTvText(R.id.et_editstureporttax_name1);
        String parentType1 = getTvText(R.id.et_editstureporttax_type1);
        String parentNo1 = getTvText(R.id.et_editstureporttax_no1);

        String parentName2 = getTvText(R.id.et_editstureporttax_name2);
        String parentType2 = getTvText(R.id.et_editstureporttax_type2);
        String parentNo2 = getTvText(R.id.et_editstureporttax_no2);

        // The && chain stops at the first empty field, so only that field's own prompt is used.
        // For example, an empty first name never reaches the certificate checks.
        if (isNotEmpty(parentName1, "请输入父亲姓名!") && isNotEmpty(parentType1, "请选择父亲证件类型!") && isNotEmpty(parentNo1, "请输入父亲证件号码!")) {
            if (isNotEmpty(parentName2, "请输入母亲姓名!") && isNotEmpty(parentType2, "请选择母亲证件号码!") && isNotEmpty(parentNo2, "请输入母亲证件号码!")) {
                if (isNotEmpty(isIncumbency, "请选择是否在职!")) {
                    // A new record posts an empty id; an edited record posts the id it was opened
                    // with.
                    String id = "";
                    if (reportTaxBean != null && reportTaxBean.data != null && areNotEmpty(reportTaxBean.data.id)) {
                        id = reportTaxBean.data.id;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", showStr(id));
                    params.put("isIncumbency", isIncumbency);
                    params.put("parentName1", parentName1);
                    params.put("certificatesType1", parentType1);
                    params.put("parentCertificateNo1", parentNo1);
                    params.put("parentName2", parentName2);
                    params.put("certificatesType2", parentType2);
                    params.put("parentCertificateNo2", parentNo2);

                    // The response is parsed as a plain HashMap. onSuccess ignores its content and
                    // just closes the screen.
                    getDataByPost(252, "/newApi/editStuReportTax", params, HashMap.class, true);
                }
            }
        }
    }
}
