/*
 * Collects a no-exam application: one course picked from a server list and optional images. On
 * start it loads the eligible courses under request code 252 and builds the image grid over the
 * shared imagePaths list. Submitting uploads any images first and then posts the course fields,
 * plus the first uploaded URL, under code 253. onSuccess uses these two codes to tell the course
 * load from the submission. The right title button opens the application record screen.
 */
package com.obvalin.hexue.activity.main;

import android.widget.GridView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.core.ImagePicker;
import app.dialog.BottomListDialog;
import listener.CourseItemListener;

import adapter.ImageSelectAdapter;

import com.obvalin.hexue.entity.NoExamCourseListBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 免考申请
 */
public class AddNoExamActivity extends BaseActivity {
    public TextView typeText;
    public GridView courseGrid;

    /**
     * Null until the 252 response arrives. The course picker and submitNoExam both read from it.
     */
    public NoExamCourseListBean courseList;
    public List<String> courseNames = new ArrayList<>();
    /**
     * -1 means no course chosen. Submit refuses while this initial value remains, and submitNoExam
     * uses the value as an index into courseList.data.
     */
    public int selectedIndex = -1;
    /**
     * Local paths of picked images. The same list is given to ImageSelectAdapter, and
     * uploadCallback appends to it.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Passed to the image adapter when it is created.
     */
    public int columnCount = 1;
    public ImageSelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addnoexam;
    }

    @Override
    public void initViews() {
        initBaseTitle("免试申请", "申请记录");

        typeText = getView(R.id.tv_addnoexam_type);
        courseGrid = getViewNoClickable(R.id.gv_addnoexam);

        setOnClickListener(R.id.bt_addnoexam_submit);
    }

    @Override
    public void initDatas() {
        // 请求可免考课程
        getDataByPost(252, "/stuExam/noExamCourseList", new HashMap<>(), NoExamCourseListBean.class, true);
        // The grid is built at once over the still-empty image list, so later picks only need a
        // notify.
        refreshGrid();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // 252 stores the course list; 253 only confirms the submission. Other codes are ignored
        // here.
        if (requestCode == 252) {
            courseList = (NoExamCourseListBean) result;
        } else if (requestCode == 253) {
            toast("提交申请成功!");
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_addnoexam_type) {
            // 选择课程
            if (courseList != null && areNotEmptyList(courseList.data)) {
                // Names are rebuilt on every tap in the same order as courseList.data, so position
                // i in the names matches data.get(i). Clearing first keeps repeated taps from
                // duplicating entries.
                courseNames.clear();

                for (NoExamCourseListBean.DataBean dataBean : courseList.data) {
                    courseNames.add(dataBean.courseName);
                }

                BottomListDialog bottomListDialog = new BottomListDialog(this);
                bottomListDialog.setOptions(courseNames);
                bottomListDialog.itemListener = new CourseItemListener(this);
                bottomListDialog.show();
            }
        } else if (id == R.id.bt_addnoexam_submit) {
            // 提交申请
            if (selectedIndex == -1) {
                toast("请先选择免试课程");
                return;
            }
            // With images, submission waits until the upload callback supplies their URLs. Without
            // images, it is sent at once with no url parameter.
            if (imagePaths.size() > 0) {
                // 有图片, 先上传图片
                ImagePicker.uploadImages(mActivity, imagePaths, new ImagePicker.ImageUploadCallback() {
                    @Override
                    public void onUploaded(List<String> urlPaths) {
                        submitNoExam(urlPaths);
                    }
                });
            } else {
                // 没有图片
                submitNoExam(null);
            }
        }

    }

    /**
     * 提交申请
     */
    public final void submitNoExam(List<String> urls) {
        HashMap<String, String> params = new HashMap<>();
        // Precondition: courseList is loaded and selectedIndex is within its data. All three
        // course fields come from that same entry.
        params.put("courseCode", courseList.data.get(selectedIndex).courseCode);
        params.put("courseId", courseList.data.get(selectedIndex).courseId);
        params.put("courseName", courseList.data.get(selectedIndex).courseName);
        // Only the first URL is sent. For example, three uploaded images give three URLs, but only
        // urls.get(0) goes into "url".
        if (areNotEmptyList(urls)) {
            params.put("url", urls.get(0));
        }

        // The response is parsed as a plain HashMap. onSuccess only checks its request code.
        getDataByPost(253, "/stuExam/addNoExam", params, HashMap.class, true);
    }

    /**
     * 刷新GridView
     */
    public final void refreshGrid() {
        // The first call creates the adapter over imagePaths; later calls notify it.
        if (adapter == null) {
            adapter = new ImageSelectAdapter(mActivity, imagePaths, columnCount, new ImageSelectAdapter.PicSelectListener() {
            });
            courseGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // 申请记录
        startActivity(NoExamActivity.class);
    }

    /**------------图片选择监听器------------**/

    public ImagePicker.ImagePickCallback uploadCallback = new ImagePicker.ImagePickCallback() {

        @Override
        public void onPicked(List<String> pathList) {
            // New picks are appended after earlier ones, so repeated picks accumulate before the
            // grid refreshes.
            imagePaths.addAll(pathList);
            refreshGrid();
        }
    };
}
