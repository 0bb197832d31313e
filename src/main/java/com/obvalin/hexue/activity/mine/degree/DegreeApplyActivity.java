/*
 * Application form for the degree foreign-language exam. initDatas loads the province list (id
 * 100) and the exam types (id 200), and onSuccess stores them in fields that later feed
 * bottom-list dialogs. Each dialog maps the chosen row back to the id sent on submit. Picked
 * images accumulate in selectedImages and are shown in a grid. Submit first checks the required
 * fields, then uploads the images, then posts the form with id 300, and the success branch for
 * that id closes the screen.
 */
package com.obvalin.hexue.activity.mine.degree;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.hexue.entity.ExamTypeBean;
import com.obvalin.hexue.entity.ProvinceCityCountyBean;
import com.obvalin.hexue.view.GridViewWithMaxH;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;
import app.base.BaseActivity;
import callback.PicItemListener;
import app.dialog.BottomListDialog;
import app.core.CacheUtils;
import app.core.ImagePicker;
import app.core.ListUtils;

public class DegreeApplyActivity extends BaseActivity {
    public TextView examTypeView, examTimeView, provinceView;
    public EditText scoreEdit, certificateNoEdit, examNoEdit;
    /**
     * Set only by the province and exam-type dialogs, so they stay null until the user picks a
     * row.
     */
    public String provinceId, examTypeId;
    public List<ProvinceCityCountyBean.Info> provinces;
    public List<ExamTypeBean.ExamType> examTypes;

    public GridViewWithMaxH picGrid;
    public SelectPicAdapter imageAdapter;
    public View uploadView;
    /**
     * Upper limit on attached images. The picker is only ever asked for the slots that remain.
     */
    public int maxImageCount = 3;
    /**
     * The adapter is given this same list, so appending to it and then notifying the adapter is
     * enough to refresh the grid.
     */
    public List<String> selectedImages = new ArrayList<>();

    @Override
    public void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.ll_upload_img:
                // With 1 image already selected, the picker is asked for 3 - 1 = 2 more.
                ImagePicker.pickImages(mActivity, maxImageCount - selectedImages.size(), imagePickCallback);
                break;
            case R.id.tv_exam_time:
                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);   //获取到的月份是从0开始计数
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date, taken from the calendar above.
                DatePickerDialog dialog = new DatePickerDialog(
                        this,//上下文
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker picker, int year,
                                                  int monthOfYear,
                                                  int dayOfMonth) {
                                // Pads month and day to two digits: monthOfYear 2 with dayOfMonth
                                // 5 gives "03" and "05", so the text reads year-03-05.
                                String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                                String days = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                                StringBuffer sb = new StringBuffer();
                                sb.append(year + "-" + month + "-" + days + "");
                                examTimeView.setText(sb);


                            }
                        }
                        , mYear
                        , mMonth
                        , mDay);
                dialog.setTitle("");
                dialog.show();
                break;
            case R.id.tv_exam_type:
                // Before the exam types load, or when the list is empty, tapping does nothing.
                if (ListUtils.isNotEmptyList(examTypes)) {
                    final List<String> typeNames = new ArrayList<>();
                    for (ExamTypeBean.ExamType examType : examTypes) {
                        typeNames.add(examType.value);
                    }
                    BottomListDialog typeDialog = new BottomListDialog(this);
                    typeDialog.setOptions(typeNames);
                    typeDialog.itemListener = new BottomListDialog.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position, String value) {
                            examTypeView.setText(value);
                            // The position indexes examTypes directly because typeNames was built
                            // from it in the same order.
                            examTypeId = examTypes.get(position).key;

                        }
                    };
                    typeDialog.show();
                }

                break;
            case R.id.tv_province:
                if (ListUtils.isNotEmptyList(provinces)) {
                    final List<String> provinceNames = new ArrayList<>();
                    for (ProvinceCityCountyBean.Info province : provinces) {
                        provinceNames.add(province.provinceName);
                    }
                    BottomListDialog provinceDialog = new BottomListDialog(this);
                    provinceDialog.setOptions(provinceNames);
                    provinceDialog.itemListener = new BottomListDialog.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position, String value) {
                            provinceView.setText(value);
                            // Indexes the de-duplicated provinces list, which has the same order
                            // as provinceNames.
                            provinceId = provinces.get(position).provinceId;

                        }
                    };
                    provinceDialog.show();
                }

                break;
            case R.id.btn_submit:
                // Exam type, exam time, province, score and at least one image are required. The
                // certificate number and the exam number are sent even when empty.
                if (ListUtils.isEmpty(getText(examTypeView))
                        || ListUtils.isEmpty(getText(examTimeView)) || ListUtils.isEmpty(getText(provinceView))
                        || ListUtils.isEmpty(getText(scoreEdit))
                        || ListUtils.isEmptyList(selectedImages)) {

                    toast("");
                } else {
                    // The images are uploaded first, and the form is only posted from inside
                    // onUploaded, using the URIs that come back.
                    ImagePicker.uploadImages(mActivity, selectedImages, new ImagePicker.ImageUploadCallback() {
                        @Override
                        public void onUploaded(List<String> uris) {
                            HashMap<String, String> map = new HashMap<>();
                            // All uploaded URIs are joined into the single attachment field.
                            map.put("attachment", CacheUtils.joinList(uris));
                            map.put("certificateNo", getText(certificateNoEdit));
                            map.put("courseName", "");
                            map.put("examTime", getText(examTimeView));
                            // The id comes from the dialog selection, while the name is read from
                            // the displayed text.
                            map.put("provinceId", provinceId);
                            map.put("provinceName", getText(provinceView));
                            map.put("score", getText(scoreEdit));
                            map.put("ticketNum", getText(examNoEdit));
                            map.put("type", examTypeId);
                            getDataByPost(300, "/degreeEnglish/add", map);
                        }
                    });
                }

                break;
        }
    }


    @Override
    public void initDatas() {
        // The two loads are independent. Until each answers, its list is null and its dialog
        // cannot open.
        getDataByGet(100, "/degreeEnglish/getProvinceInfo", null, ProvinceCityCountyBean.class);
        getDataByGet(200, "/degreeEnglish/getEnglishType", null, ExamTypeBean.class);
    }

    @Override
    public void initViews() {
        initBaseTitle("学位外语申报");
        examTypeView = getView(R.id.tv_exam_type);
        examTimeView = getView(R.id.tv_exam_time);
        provinceView = getView(R.id.tv_province);
        scoreEdit = getViewNoClickable(R.id.et_score);
        certificateNoEdit = getViewNoClickable(R.id.et_certificate_no);
        examNoEdit = getViewNoClickable(R.id.et_exam_no);
        getView(R.id.btn_submit);
        uploadView = getView(R.id.ll_upload_img);
        // The grid gets no adapter until the first images are picked.
        picGrid = getViewNoClickable(R.id.gv_addtopic_pic);
    }

    @Override
    public int getLayoutId() {

        return R.layout.ac_degree_apply;
    }

    @Override
    public void onSuccess(int id, Object data) {
        super.onSuccess(id, data);
        switch (id) {
            case 100:
                ProvinceCityCountyBean provinceBean = (ProvinceCityCountyBean) data;
                // the places come one per county: each province is listed once
                provinces = new ArrayList<>();
                for (ProvinceCityCountyBean.Info place : provinceBean.data) {
                    // Compares each place only with the last province added, so this relies on the
                    // response listing every place of a province next to each other. For example,
                    // places from A, A, B yield [A, B].
                    if (provinces.isEmpty() || !provinces.get(provinces.size() - 1).provinceId.equals(place.provinceId)) {
                        provinces.add(place);
                    }
                }
                break;
            case 200:
                examTypes = ((ExamTypeBean) data).data;
                break;
            case 300:
                toast("");
                // The screen closes only after the server accepts the post.
                finish();
                break;
        }

    }

    public ImagePicker.ImagePickCallback imagePickCallback = new ImagePicker.ImagePickCallback() {
        @Override
        public void onPathsPicked(List<String> uris) {
            // New paths are appended to the shared list. The first pick creates the adapter over
            // that list, and later picks only notify it.
            selectedImages.addAll(uris);
            if (imageAdapter == null) {
                imageAdapter = new SelectPicAdapter(mActivity, selectedImages, maxImageCount, new PicItemListener(DegreeApplyActivity.this));
                picGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    };
}
