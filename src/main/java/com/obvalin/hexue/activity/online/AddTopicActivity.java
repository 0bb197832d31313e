/*
 * Composes a new discussion topic with a title, content and up to nine images, and posts it for
 * the course named by the courseOpenId extra. Each image pick appends to pictures and attaches the
 * grid adapter on first use. The title-bar action checks the title and then the content, uploads
 * any pictures, and passes the returned URLs to submitTopic. The post joins the URLs into one
 * comma-separated string, and any successful response sets RESULT_OK and finishes; back press goes
 * through a confirmation dialog.
 */
package com.obvalin.hexue.activity.online;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.base.BaseActivity;

import app.core.ImagePicker;

import app.dialog.SimpleDialogManager;

import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexuezaixian.R;

import listener.TopicDiscardListener;
import listener.TopicImageDeleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;

/**
 * 添加话题
 */
public class AddTopicActivity extends BaseActivity {

    /**
     * 课程开放ID
     */
    public String courseOpenId;
    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 内容
     */
    public TextView contentView;
    /**
     * 图片
     */
    public GridView pictureGrid;
    /**
     * 选择图片弹窗布局
     */
    public View dialogView;
    /**
     * 话题图片集合
     */
    public List<String> pictures = new ArrayList<>();
    /**
     * 已选图片适配器
     */
    public SelectPicAdapter picAdapter;
    /**
     * 最大图片选择
     */
    public int maxPicCount = 9;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addtopic;
    }

    @Override
    public void initViews() {
        initBaseTitle("", "");
        titleView = (TextView) getViewNoClickable(R.id.tv_addtopic_title);
        contentView = (TextView) getViewNoClickable(R.id.tv_addtopic_content);
        pictureGrid = (GridView) getViewNoClickable(R.id.gv_addtopic_pic);

        setOnClickListener(R.id.iv_addtopic_pic);
        // Reuses the reply dialog layout and its view ids, with this activity as the click target
        // for all three options.
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_addreply, null);
        getViewNoClickable(R.id.tv_addreply_takephoto, dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_selectpic, dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_cancle, dialogView).setOnClickListener(this);


    }

    @Override
    public void initDatas() {
        courseOpenId = getIntent().getStringExtra("courseOpenId");
    }

    public static final int DEFAULT_ID = 0;

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.iv_addtopic_pic:
                // 选择图片
                ImagePicker.pickImages(mActivity, maxPicCount - pictures.size(), pickCallback);
                break;
        }
    }

    /**
     * 选择照片回调
     */
    public ImagePicker.ImagePickCallback pickCallback = new ImagePicker.ImagePickCallback() {

        @Override
        public void onPicked(List<String> photos) {
            pictures.addAll(photos);
            // Built once on the first pick over the pictures list; later picks only refresh it.
            if (picAdapter == null) {
                picAdapter = new SelectPicAdapter(mActivity, pictures, maxPicCount, new TopicImageDeleteListener(AddTopicActivity.this));
                pictureGrid.setAdapter(picAdapter);
            } else {
                picAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * 退出
     */
    @Override
    public void onBackPressed() {
        SimpleDialogManager.showMessage(mActivity, null, "确定要退出编辑?", new TopicDiscardListener(this)).showDialog();
    }

    /**
     * 发表话题
     */

    @Override
    public void doTitleRightListener() {
        String title = getTvText(titleView);
        String content = getTvText(contentView);
        // The title is checked before the content, so when both are empty only the title message
        // goes to isNotEmpty before the method returns.
        if (!isNotEmpty(title, "请先输入帖子标题!")) {
            return;
        }
        if (!isNotEmpty(content, "请先输入帖子内容!")) {
            return;
        }

        // Local paths are never posted; when pictures exist, submitTopic runs from the upload
        // callback with the server's list.
        if (pictures.size() > 0) {
            ImagePicker.uploadImages(mActivity, pictures, new ImagePicker.ImageUploadCallback() {

                @Override
                public void onUploaded(List<String> list) {
                    submitTopic(list);
                }

            });
        } else {
            // 直接添加
            submitTopic(null);
        }


    }


    /**
     * 发表话题
     */
    public final void submitTopic(List<String> list) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        map.put("title", getTvText(titleView));
        map.put("content", getTvText(contentView));
        if (areNotEmptyList(list)) {
            // Joins with commas and no trailing separator: for ["a","b","c"] the string grows "a",
            // "a,", "a,b", "a,b,", "a,b,c", because the comma is skipped when i equals size - 1. A
            // null or empty list leaves the key out.
            String url = "";
            for (int i = 0; i < list.size(); i++) {
                url += list.get(i);
                if (i < list.size() - 1) {
                    url += ",";
                }
            }
            map.put("pictureUrls", url);
        }
        // Every value in this map is a string, unlike the reply screen, which puts the URL list in
        // as it is.
        getDataByPost(252, "/onLineTalk/addTopic", map, CommonBean.class, true);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // requestCode is not checked, so any successful response sets RESULT_OK and closes the
        // screen.
        setResult(RESULT_OK);
        finish();
    }
}
