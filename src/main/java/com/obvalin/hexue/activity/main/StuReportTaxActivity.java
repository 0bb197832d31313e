/*
 * Loads the student's tax reporting record and fills the two parent name, certificate-type and
 * certificate-number rows. If the record is missing or has no id, the screen is left untouched.
 * The title-right button opens EditStuReportTaxActivity with the record as JSON, but only when the
 * record allows it. On return the same request is sent again to refresh the screen.
 */
package com.obvalin.hexue.activity.main;

import android.content.Intent;

import app.base.BaseActivity;

import com.obvalin.hexue.entity.GetStuReportTaxBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

//学生报税信息
public class StuReportTaxActivity extends BaseActivity{
    /**
     * Last response kept for the edit button, and null until the first successful load.
     */
    public GetStuReportTaxBean reportTaxInfo;
    @Override
    public int getLayoutId() { return R.layout.activity_stureporttax; }

    @Override
    public void initViews() { initBaseTitle("", ""); }

    @Override
    public void initDatas() {
        getDataByPost(252, "/newApi/getStuReportTax", new HashMap<>(), GetStuReportTaxBean.class ,true);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        reportTaxInfo = (GetStuReportTaxBean) result;
        // An empty id is treated as no record, so the views keep their layout defaults.
        if (reportTaxInfo == null || reportTaxInfo.data == null || !areNotEmpty(reportTaxInfo.data.id))
            return;
        setTVText("0".equals(reportTaxInfo.data.isIncumbency) ? "" : "", R.id.tv_stureporttax_is);
        setTVText(showStr(reportTaxInfo.data.parentName1), R.id.tv_stureporttax_name1);
        setTVText(showStr(reportTaxInfo.data.certificatesType1), R.id.tv_stureporttax_type1);
        setTVText(showStr(reportTaxInfo.data.parentCertificateNo1), R.id.tv_stureporttax_no1);
        setTVText(showStr(reportTaxInfo.data.parentName2), R.id.tv_stureporttax_name2);
        setTVText(showStr(reportTaxInfo.data.certificatesType2), R.id.tv_stureporttax_type2);
        setTVText(showStr(reportTaxInfo.data.parentCertificateNo2), R.id.tv_stureporttax_no2);
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // The edit screen opens only when a loaded record sets isCanReportTax, and every other
        // case falls to the toast.
        if(reportTaxInfo != null && reportTaxInfo.data != null && reportTaxInfo.data.isCanReportTax){
            //编辑
            startActivityForResult(new Intent(mActivity, EditStuReportTaxActivity.class).putExtra("info", reportTaxInfo == null  ? "" :gson.toJson(reportTaxInfo)), 252);
        }else {
            toast("当前不允许编辑!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on request code 252 whatever resultCode is, so backing out of the editor also
        // refreshes.
        if(requestCode == 252) {
            getDataByPost(252, "/newApi/getStuReportTax", new HashMap<>(), GetStuReportTaxBean.class ,true);
        }
    }
}
