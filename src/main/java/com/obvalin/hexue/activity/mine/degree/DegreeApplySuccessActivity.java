/*
 * Form for collecting a degree certificate. initDatas loads the degree details (id 100), and
 * onSuccess fills the fields and selects the saved delivery type. The radio group sets
 * deliveryType to "1", "2" or "3" and shows the address block only for "3". The province text
 * comes back from CityListDialogActivity (request 11), and submit posts every field with id 200,
 * after which the screen closes.
 */
package com.obvalin.hexue.activity.mine.degree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvalin.hexue.activity.CityListDialogActivity;
import com.obvalin.hexue.entity.AddressInfo;
import com.obvalin.hexue.entity.DegreeEnglishDetailBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;
import app.core.ListUtils;

public class DegreeApplySuccessActivity extends BaseActivity {
    public TextView degreeNoView, degreeTimeView, provinceView;
    public EditText detailAddressEdit, phoneEdit, nameEdit;
    public View addressLayout;
    /**
     * "1", "2" or "3", set either by the radio listener or by the loaded details. It stays null
     * until one of them sets it, and submit refuses to post while it is empty.
     */
    public String deliveryType;
    public RadioGroup deliveryTypeGroup;

    public String degreeStatus, degreeId;
    public View submitBtn;
    public AddressInfo address;

    @Override
    public int getLayoutId() {
        return R.layout.ac_degree_apply_success;
    }

    @Override
    public void initDatas() {
        getDataByGet(100, "/degreeEnglish/degreeInfo", null, DegreeEnglishDetailBean.class);
    }

    @Override
    public void initViews() {
        initBaseTitle("");
        degreeNoView = getViewNoClickable(R.id.tv_degree_no);
        degreeTimeView = getViewNoClickable(R.id.tv_degree_time);
        detailAddressEdit = getViewNoClickable(R.id.et_address);
        phoneEdit = getViewNoClickable(R.id.et_phone);
        addressLayout = getViewNoClickable(R.id.ll_address);
        // Hidden until delivery type "3" is chosen.
        addressLayout.setVisibility(View.GONE);
        provinceView = getView(R.id.tv_province);
        nameEdit = findViewById(R.id.et_name);
        submitBtn = getView(R.id.btn_submit);
        deliveryTypeGroup = findViewById(R.id.rg_tabs);
        // RadioGroup.check also fires this listener, so a type loaded in onSuccess shows or hides
        // the address block the same way a tap does.
        deliveryTypeGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_ziqu://自取
                                deliveryType = "1";
                                addressLayout.setVisibility(View.GONE);
                                break;
                            case R.id.rb_dailing:
                                deliveryType = "2";
                                addressLayout.setVisibility(View.GONE);
                                break;
                            case R.id.rb_kuaidi:
                                deliveryType = "3";
                                addressLayout.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                }
        );


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_submit) {
            // Only the delivery type is checked. Name, phone and address fields are posted as
            // typed, even when empty.
            if (ListUtils.isEmpty(deliveryType)) {
                toast("请先完成相关信息");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", getText(nameEdit));
                // Carries the province, city and county text chosen in the picker, not a separate
                // id.
                map.put("address", getText(provinceView));
                map.put("detailAddress", getText(detailAddressEdit));
                map.put("degreeNum", getText(degreeNoView));
                map.put("degreeStatus", degreeStatus);
                map.put("degreeTime", getText(degreeTimeView));
                map.put("", degreeId);
                map.put("phone", getText(phoneEdit));
                map.put("type", deliveryType);
                getDataByPost(200, "/degreeEnglish/addCertificate", map);
            }
        } else if (view.getId() == R.id.tv_province) {
            Intent intent = new Intent(this, CityListDialogActivity.class);
            // Request code 11 is the one matched in onActivityResult.
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onSuccess(int id, Object data) {
        super.onSuccess(id, data);
        switch (id) {
            case 100:
                DegreeEnglishDetailBean detailBean = (DegreeEnglishDetailBean) data;
                DegreeEnglishDetailBean.DegreeDetail bean = detailBean.data;
                degreeId = bean.id;
                degreeStatus = bean.degreeStatus;
                degreeNoView.setText(bean.degreeNum);
                degreeTimeView.setText(bean.degreeTime);
                // The server's type replaces any earlier selection, and the check calls below
                // trigger the radio listener.
                deliveryType = bean.type;
                if ("1".equals(deliveryType)) {
                    deliveryTypeGroup.check(R.id.rb_ziqu);
                } else if ("2".equals(deliveryType)) {
                    deliveryTypeGroup.check(R.id.rb_dailing);
                } else if ("3".equals(deliveryType)) {
                    deliveryTypeGroup.check(R.id.rb_kuaidi);
                }
                nameEdit.setText(bean.name);
                phoneEdit.setText(bean.phone);
                provinceView.setText(bean.address);
                detailAddressEdit.setText(bean.detailAddress);
                // For type "3", submit is hidden only when name, phone, address and detail address
                // all came back non-empty. Every other type always shows submit.
                if ("3".equals(deliveryType)) {
                    if (ListUtils.isNotEmpty(bean.address) && ListUtils.isNotEmpty(bean.name) &&
                            ListUtils.isNotEmpty(bean.detailAddress)
                            && ListUtils.isNotEmpty(bean.phone)) {
                        submitBtn.setVisibility(View.GONE);
                    } else {
                        submitBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    submitBtn.setVisibility(View.VISIBLE);
                }

                break;

            case 200:
                toast("");
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the current text unchanged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            address = (AddressInfo) data.getSerializableExtra("EXTRA_DATA");
            // An empty province name leaves the text unchanged. Otherwise province, city and
            // county names are joined with no separator.
            if (ListUtils.isNotEmpty(address.provinceName)) {
                provinceView.setText(address.provinceName + address.cityName + address.countyName);
            }
        }

    }

}
