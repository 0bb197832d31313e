/*
 * Collects a reply's text and up to three images, then posts the reply to the online-talk reply
 * endpoint. Target ids and the replied-to name arrive as intent extras in initDatas, and each
 * image pick appends to pictures and creates the grid adapter on first use. The title-bar action
 * checks the text, uploads any pictures first, and calls submitReply only once it has the returned
 * URLs. A successful post sets RESULT_OK and closes the screen, and back press asks for
 * confirmation through a dialog instead of leaving at once.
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

import listener.ReplyDiscardListener;
import listener.ReplyImageDeleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SelectPicAdapter;

/**
 * 回复
 */
public class AddSecondReplyActivity extends BaseActivity {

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
     * 回复图片集合
     */
    public List<String> pictures = new ArrayList<>();
    /**
     * 已选图片适配器
     */
    public SelectPicAdapter picAdapter;
    /**
     * 最大图片选择
     */
    public int maxPicCount = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addreply;
    }

    @Override
    public void initViews() {
        initBaseTitle("", "");
        contentView = (TextView) getViewNoClickable(R.id.tv_addreply_content);
        pictureGrid = (GridView) getViewNoClickable(R.id.gv_addreply_pic);

        setOnClickListener(R.id.iv_addreply_pic);
        // The dialog layout is inflated without a parent and kept in dialogView; its three option
        // views send clicks to this activity.
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_addreply, null);
        getViewNoClickable(R.id.tv_addreply_takephoto, dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_selectpic, dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_cancle, dialogView).setOnClickListener(this);

    }

    /**
     * 课程开放id
     */
    public String courseOpenId;
    /**
     * 要回复的话题id
     */
    public String topicId;
    /**
     * 要回复的回复id
     */
    public String parentId;
    /**
     * 一级回复id
     */
    public String replyOne;
    /**
     * 回复人名称
     */
    public String replyName;
    /**
     * 回复人是否是老师
     */
    public boolean isTeacher;

    @Override
    public void initDatas() {
        // A missing string extra becomes null; parentId and replyOne are left out of the request
        // map when empty, while courseOpenId and topicId are always put in.
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        topicId = getIntent().getStringExtra("topicId");
        parentId = getIntent().getStringExtra("parentId");
        replyOne = getIntent().getStringExtra("replyOne");
        replyName = getIntent().getStringExtra("replyName");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        // 设置输入提示
        String hint = "" + replyName + (isTeacher ? "" : "");
        // When replyName is empty, the combined hint built above is not used.
        contentView.setHint(areEmpty(replyName) ? "" : hint);
    }


    public static final int DEFAULT_ID = 0;

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.iv_addreply_pic:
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
            // New paths are appended to the earlier picks, never replacing them.
            pictures.addAll(photos);
            // The adapter is created on the first pick with the pictures list and a delete
            // listener; later picks only call notifyDataSetChanged.
            if (picAdapter == null) {
                picAdapter = new SelectPicAdapter(mActivity, pictures, maxPicCount, new ReplyImageDeleteListener(AddSecondReplyActivity.this));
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
        // super.onBackPressed is not called, so leaving depends on the listener passed to the
        // dialog.
        SimpleDialogManager.showMessage(mActivity, null, "确定要退出编辑?", new ReplyDiscardListener(this)).showDialog();
    }

    /**
     * 添加回复
     */

    @Override
    public void doTitleRightListener() {
        String content = getTvText(contentView);
        // Empty content stops here, before any upload or request is made.
        if (!isNotEmpty(content, "")) {
            return;
        }

        // Local paths are never posted; when pictures exist, submitReply runs from the upload
        // callback with the list that the upload returns.
        if (pictures.size() > 0) {
            ImagePicker.uploadImages(mActivity, pictures, new ImagePicker.ImageUploadCallback() {

                @Override
                public void onUploaded(List<String> list) {
                    submitReply(list);
                }

            });
        } else {
            // 直接添加
            submitReply(null);
        }
    }

    /**
     * 添加回复
     */
    public final void submitReply(List<String> urls) {
        // A raw HashMap, because pictureUrl holds the URL list itself rather than a joined string.
        HashMap map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        map.put("topicId", topicId);
        map.put("content", getTvText(contentView));
        if (areNotEmpty(parentId)) {
            map.put("parentId", parentId);
        }
        if (areNotEmpty(replyOne)) {
            map.put("replyOne", replyOne);
        }
        if (areNotEmptyList(urls)) {
            map.put("pictureUrl", urls);
        }
        getDataByPost(252, "/onlineTalk/addReply", map, CommonBean.class, true);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // requestCode is not checked, so any successful response marks the result OK and finishes
        // the activity.
        setResult(RESULT_OK);
        finish();
    }

}
