/*
 * Writes a reply to an online discussion topic, with text and up to three pictures, and posts it
 * to /onLineTalk/addReply under request code 252. initDatas takes courseOpenId and topicId from
 * the intent. The send button checks the text, uploads any chosen pictures through ImagePicker,
 * and then uploadReply posts the returned URLs joined by commas. Picked paths build up in
 * selectedPictures, the same list the grid adapter shows. Success closes with RESULT_OK; an error
 * only hides the dialog so the user can send again.
 */
package com.obvalin.hexue.activity.back;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import adapter.SelectPicAdapter;
import app.base.BaseActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexuezaixian.R;
import app.dialog.SimpleDialogManager;
import app.ui.listeners.FinishAction;
import app.ui.listeners.ReplyPageListener;
import app.core.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线讨论-回复
 */
public class AddReplyActivity extends BaseActivity {
    public String courseOpenId;
    /**
     * Compared against the number of chosen pictures to decide whether an upload step is needed.
     */
    public static final int NONE=0;
    public String topicId;

    public List<String> selectedPictures = new ArrayList<>();
    public TextView contentView;
    public GridView pictureGrid;
    public SelectPicAdapter pictureAdapter;
    /**
     * The picker is asked for the remaining slots: with one chosen, it may return two more.
     */
    public int maxPictureCount = 3;
    public View dialogView;

    @Override
    public void initViews() {
        initBaseTitle("发评论","发送");
        setOnClickListener(R.id.iv_addreply_pic);
        contentView=getViewNoClickable(R.id.tv_addreply_content);
        pictureGrid=getViewNoClickable(R.id.gv_addreply_pic);
        // The dialog layout is inflated once here; its three options get this activity as their
        // click listener.
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_addreply, null);
        getViewNoClickable(R.id.tv_addreply_takephoto,dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_selectpic,dialogView).setOnClickListener(this);
        getViewNoClickable(R.id.tv_addreply_cancle,dialogView).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation through a FinishAction for this
        // activity.
        SimpleDialogManager.showMessage(mActivity, null, "确定要退出编辑?", new FinishAction(AddReplyActivity.this)).showDialog();
    }
    public final void uploadReply(List<String> pics){
        Map<String, String> param = new HashMap<>();
        param.put("courseOpenId",courseOpenId);
        param.put("topicId", topicId);
        param.put("content", getTvText(contentView));
        if (areNotEmptyList(pics)) {
            String url="";
            // Joins without a trailing comma, for example ["a","b","c"] gives "a,b,c"; when
            // areNotEmptyList rejects pics (as for null), pictureUrl is left out.
            for(int i=0;i<pics.size();i++){
                url+=pics.get(i);
                if(i< pics.size()-1){
                    url+=",";
                }
            }
            param.put("pictureUrl", url);
        }
        // Code 252 ties this post to the handlers in onSuccess and onError.
        getDataByPost(252,"/onLineTalk/addReply",param,CommonBean.class,false);
    }

    @Override
    public void doTitleRightListener() {
        // Nothing is sent unless the content passes isNotEmpty, whose second argument is the
        // prompt.
        if(isNotEmpty(getTvText(contentView),"请先输入回复内容!")){
            // Either 252 handler dismisses this dialog.
            showLoadingDialog();
            if(selectedPictures.size()>NONE){
                // The upload is asynchronous; the reply is posted only from the callback, once the
                // picture URLs are known.
                ImagePicker.uploadPictures(mActivity, selectedPictures, new ImagePicker.ImageUploadCallback() {
                    @Override
                    public void onUploaded(List<String> urls) {
                        uploadReply(urls);
                    }
                });
            }else{
                uploadReply(null);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addreply;
    }

    @Override
    public void initDatas() {
        courseOpenId=getIntent().getStringExtra("courseOpenId");
        topicId=getIntent().getStringExtra("topicId");
    }

    @Override
    public void onClick(int id) {
        switch (id){
            case R.id.iv_addreply_pic:
                ImagePicker.selectPictures(mActivity,maxPictureCount - selectedPictures.size(), pickerCallback);
                break;
        }
    }
    public ImagePicker.ImagePickCallback pickerCallback = new ImagePicker.ImagePickCallback() {
        @Override
        public void onPathsPicked(List<String> urls) {
            // The adapter holds this same list, so after the first pick a notify is enough to
            // refresh the grid.
            selectedPictures.addAll(urls);
            if (pictureAdapter == null) {
                pictureAdapter = new SelectPicAdapter(mActivity, selectedPictures, maxPictureCount, new ReplyPageListener(AddReplyActivity.this));
                pictureGrid.setAdapter(pictureAdapter);
            } else {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onError(int requestCode, CommonBean resultMsg) {
        super.onError(requestCode, resultMsg);
        switch (requestCode){
            case 252:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        switch (requestCode){
            case 252:
                dismissLoadingDialog();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
