/*
 * Plays the video of one course cell and lets the learner switch cells from a catalog list shown
 * in a bottom dialog. initDatas requests the cell info (request 252) for the passed cellId. That
 * response sets up the player, starts playback when a preview URL exists, and schedules a
 * study-log save and possibly a resume task. initViews builds the catalog rows from the serialized
 * content, chapter and select extras, and requests course progress (254) when that gives no rows.
 * Switching cells or leaving sends the play position to the server (253), and the back press
 * broadcasts the catalog state under the "CourseProcess" action.
 */
package com.obvalin.hexue.activity.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.thirdparty.a0_2;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.obvalin.hexue.entity.CellInfoBean;
import com.obvalin.hexue.entity.CellsBean;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.CourseStudyBean;
import com.obvalin.hexue.view.ContentsListVideoPlayer;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.CourseVideoAdapter;
import app.base.BaseActivity;
import coursevideo.BackClickListener;
import coursevideo.CancelCatalogListener;
import coursevideo.FullscreenClickListener;
import coursevideo.ResumePlayTask;
import coursevideo.SaveStudyLogTask;
import app.dialog.BottomFullDialog;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import player.PlayerManager;
import app.core.CourseProgressUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CourseStudyVideoActivity extends BaseActivity {

    /**
     * Both ids come from the cell-info response and are cleared by resetCellInfo; updateStudyLog
     * sends them back, and onBackPressed only sends the log when both are non-empty.
     */
    public String cellLogId, logId;
    public String cellId, previewUrl;
    /**
     * Seconds, as read from the cell-info response; it is only set when a preview URL is present.
     */
    public long videoEndTime;
    /**
     * Carries the delayed study-log save; it is cleared before each new schedule and again in
     * onDestroy.
     */
    public Handler handler = new Handler();
    public CourseStudyBean courseStudyBean;
    public List<CommonMultiBean> items = new ArrayList<>();
    public ContentsListVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;
    /**
     * Set to 1 when the cell-info response reports an end time above 10, just before the resume
     * task is posted.
     */
    public int resumeState = 0;
    public BottomFullDialog catalogDialog;
    public List<String> chapterList;
    public List<String> selectList;
    /**
     * Index in items of the chosen catalog row; it is handed to picture cells and to the
     * back-press broadcast so the selection can be restored.
     */
    public int selectPoint;
    public View catalogView;
    public RecyclerView recyclerView;
    public CourseVideoAdapter adapter;
    /**
     * cellChanged marks that the player is already configured and only needs a new source; exiting
     * makes the 253 response or error finish the activity.
     */
    public boolean cellChanged = false, exiting = false;
    public static final int defaultSelect = 0;

    @Override
    public int getLayoutId() {
        fitsystemState = false;
        return R.layout.activity_coursestudyvideo;
    }

    @Override
    public void initDatas() {
        // The first cell to open comes from the launching intent, and loadCellInfo sends it in the
        // 252 request.
        cellId = getIntent().getStringExtra("cellId");
        loadCellInfo();
    }

    @Override
    public void initViews() {
        videoPlayer = (ContentsListVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.getCataLogButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, always wrapping the same catalogView inflated
                // in initViews.
                catalogDialog = new BottomFullDialog(mActivity, catalogView);
                catalogDialog.show();
            }
        });
        Intent intent = getIntent();
        courseStudyBean = (CourseStudyBean) intent.getSerializableExtra("content");
        String chapterStr = intent.getStringExtra("chapter");
        String selectStr = intent.getStringExtra("select");
        selectPoint = intent.getIntExtra("selectPoint", defaultSelect);
        // Both lists arrive as JSON strings, and a missing extra parses to null, so both are
        // replaced by empty lists before CourseProgressUtil ever sees them.
        selectList = gson.fromJson(selectStr, new TypeToken<List<String>>() {
        }.getType());
        chapterList = gson.fromJson(chapterStr, new TypeToken<List<String>>() {
        }.getType());
        if (selectList == null)
            selectList = new ArrayList<>();
        if (chapterList == null)
            chapterList = new ArrayList<>();
        // Fills items from the passed course content; the false flag differs from the true passed
        // after the 254 response.
        CourseProgressUtil.updateProgress(courseStudyBean, items, false);
        catalogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_coursestudyvideo_content, null);

        recyclerView = (RecyclerView) getViewNoClickable(R.id.rv_dialog_coursestudyvideo_cancle, catalogView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        View imageView = getViewNoClickable(R.id.iv_dialog_coursestudyvideo_cancle, catalogView);
        imageView.setOnClickListener(new CancelCatalogListener(this));
        setupAdapter();
        // When the intent yields no catalog rows and a courseOpenId was passed, course progress is
        // requested; the 254 response refills items and calls setupAdapter again.
        if (!areNotEmptyList(items)) {
            String courseOpenId = getIntent().getStringExtra("courseOpenId");
            if (areNotEmpty(courseOpenId)) {
                getDataByPost(254, "/course/getCourseProcess", a0_2.a("courseOpenId", courseOpenId), CourseStudyBean.class, false);
            }
        }
    }

    /**
     * The first call creates the adapter, attaches it and restores the passed selection; later
     * calls only refresh the data, recompute selectPoint from the chapter and select lists, and
     * scroll to it.
     */
    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new CourseVideoAdapter(items);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // CourseProgressUtil resolves the tapped row and reports a cell row back
                    // through onCellSelected with its bean.
                    CourseProgressUtil.handleItemClick(CourseStudyVideoActivity.this.adapter, position, items, chapterList, selectList, new CourseProgressUtil.CellSelectListener() {
                        @Override
                        public void onCellSelected(BaseQuickAdapter adapter, int position, CellsBean bean) {
                            // Type "1" is a video cell. Tapping the selected one only restarts a
                            // paused player. Another one first saves the log for the current cell,
                            // then loads the new cell with cellChanged set, so onSuccess only
                            // swaps the source.
                            if (isEqual("1", bean.getType())) {
                                if (selectPoint == position) {
                                    if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && !videoPlayer.getGSYVideoManager().isPlaying())
                                        videoPlayer.clickStartIcon();
                                } else {
                                    selectPoint = position;
                                    CourseProgressUtil.markSelected(CourseStudyVideoActivity.this.adapter, items, position);
                                    // Must run before cellId changes, because it sends the current
                                    // cell's log ids and play position, and loadCellInfo then
                                    // clears those ids.
                                    updateStudyLog(false);
                                    cellId = bean.getId();
                                    cellChanged = true;
                                    loadCellInfo();
                                }
                            } else if (isEqual("2", bean.getType())) {
                                selectPoint = position;
                                CourseProgressUtil.markSelected(CourseStudyVideoActivity.this.adapter, items, position);
                                //存储点位,进行跳转
                                Intent intent = new Intent(mActivity, CourseStudyPicDetailActivity.class);
                                intent.putExtra("content", courseStudyBean);
                                intent.putExtra("chapter", gson.toJson(chapterList));
                                intent.putExtra("select", gson.toJson(selectList));
                                intent.putExtra("selectPoint", position);
                                intent.putExtra("cellId", bean.getId());
                                startActivity(intent);
                                updateStudyLog(true);
                            } else {
                                // Any other type only shows a toast saying the phone version does
                                // not support it, and the return keeps the catalog dialog open.
                                toast("手机版暂不支持, 请去PC端查看");
                                return;
                            }
                            dismissCatalogDialog();
                        }
                    });
                }
            };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_empty_view);
            // Positions 0 and 1 are left unmarked; larger ones are marked and the list scrolls to
            // one row above, e.g. selectPoint 5 scrolls to row 4.
            if (selectPoint > 1) {
                CourseProgressUtil.markSelected(adapter, items, selectPoint);
                recyclerView.scrollToPosition(selectPoint - 1);
            }
        } else {
            adapter.notifyDataSetChanged();
        selectPoint = CourseProgressUtil.refreshSelection(recyclerView, adapter, items, chapterList, selectList);
            recyclerView.scrollToPosition(selectPoint);
        }
    }

    public void dismissCatalogDialog() {
        if (catalogDialog != null && catalogDialog.isShowing()) {
            catalogDialog.dismiss();
        }
    }

    /**
     * The previous cell's ids and URL are cleared first, so a failed or empty response leaves
     * nothing from the old cell; isIOS is sent as "2".
     */
    public final void loadCellInfo() {
        resetCellInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("cellId", cellId);
        map.put("isIOS", "2");
        getDataByGet(252, "/course/getCellInfo", map, CellInfoBean.class, true);
    }

    public final void resetCellInfo() {
        cellLogId = null;
        logId = null;
        previewUrl = "";
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        // A missing data object (caught as an exception) or an empty preview list ends in
        // resetCellInfo and a missing-video toast, leaving previewUrl empty so playback is not
        // started.
        if (requestId == 252) {
            CellInfoBean bean = (CellInfoBean) result;
            try {
                cellLogId = bean.getData().getCellLogId();
                logId = bean.getData().getLogId();
                if (areNotEmptyList(bean.getData().getPreviewUrl())) {
                    previewUrl = bean.getData().getPreviewUrl().get(0);
                } else {
                    resetCellInfo();
                    toast("视频丢失, 请联系讲师!");
                }

            } catch (Exception e) {
                e.printStackTrace();
                resetCellInfo();
                toast("视频丢失, 请联系讲师!");
            }

            // After a cell switch with the player configured, only the source and title change; on
            // the first load the title, back and fullscreen buttons, OrientationUtils and disabled
            // touch gestures are set up too.
            if (cellChanged && videoPlayer != null && orientationUtils != null) {
                videoPlayer.setUp(previewUrl, true, bean.getData() == null ? "" : bean.getData().getCellName());
                if (areNotEmpty(previewUrl)) {//空值判断
                    videoPlayer.startPlayLogic();
                }
            } else {
                videoPlayer.setUp(previewUrl, true, bean.getData() == null ? "" : bean.getData().getCellName());
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                orientationUtils = new OrientationUtils(this, videoPlayer);
                videoPlayer.getFullscreenButton().setOnClickListener(new FullscreenClickListener(this));
                videoPlayer.setIsTouchWiget(false);
                videoPlayer.getBackButton().setOnClickListener(new BackClickListener(this));
                if (areNotEmpty(previewUrl)) {
                    videoPlayer.startPlayLogic();
                }
            }
            // Clearing both handlers drops a pending log save or resume task from the previous
            // cell before new ones are posted.
            mHandler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(null);


            if (areNotEmpty(previewUrl)) {
                // SaveStudyLogTask runs 60000 ms, one minute, after the video is set up.
                handler.postDelayed(new SaveStudyLogTask(this), 60000);
                //查看上次学习到哪了
                videoEndTime = (long) bean.getData().getVideoEndTime();
                // End times of 10 seconds or less are not resumed: 8 plays from the start, while
                // 120 sets resumeState to 1 and posts ResumePlayTask after a 252 ms delay.
                if (videoEndTime > 10) {
                    resumeState = 1;
                    postDelayed(new ResumePlayTask(this), 252);
                }
            }
        } else if (requestId == 253) {
            // Only a log save made with exit true finishes here; onError does the same, so a
            // failed save does not keep the user on this screen.
            if (exiting) {
                finish();
            }
        } else if (requestId == 254) {
            // The progress response replaces the content, rebuilds items with the true flag, then
            // refreshes the adapter.
            courseStudyBean = (CourseStudyBean) result;
            CourseProgressUtil.updateProgress(courseStudyBean, items, true);
            setupAdapter();
        }
    }

    /**
     * exiting is set before the request so the 253 response or error knows whether to finish. The
     * position is the player's milliseconds divided by 1000, so 95400 ms sends "95".
     */
    public final void updateStudyLog(boolean exit) {
        exiting = exit;
        HashMap<String, String> map = new HashMap<>();
        map.put("cellLogId", cellLogId);
        map.put("logId", logId);
        map.put("videoEndTime", videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000 + "");
        getDataByPost(253, "/course/updateLogInfo", map, CommonBean.class, exiting);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the player's current player instance when one exists.
        if (videoPlayer != null && videoPlayer.getCurrentPlayer() != null) {
            videoPlayer.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && videoPlayer.getCurrentPlayer() != null) {
            videoPlayer.getCurrentPlayer().onVideoResume(true);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // In landscape, back first leaves full screen by clicking the fullscreen button and
            // stays on this screen.
            if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (videoPlayer != null)
                    videoPlayer.getFullscreenButton().performClick();
                return;
            }
            if (videoPlayer != null) {
                videoPlayer.setVideoAllCallBack(null);
            }
        } catch (Exception e) {
            // Exceptions here are only printed, so the broadcast and the exit below still happen.
            e.printStackTrace();
        }
        Intent intent = new Intent("CourseProcess");
        intent.putExtra("content", courseStudyBean);
        intent.putExtra("chapter", gson.toJson(chapterList));
        intent.putExtra("select", gson.toJson(selectList));
        intent.putExtra("selectPoint", selectPoint);
        sendBroadcast(intent);
        // With both log ids known and no exit save sent yet, closing waits for the 253 response;
        // otherwise the activity closes at once, so a second back press during the save closes
        // directly.
        if (areNotEmpty(cellLogId, logId) && !exiting) {
            updateStudyLog(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending log saves, then releases the player through PlayerManager and the
        // orientation listener.
        handler.removeCallbacksAndMessages(null);
        PlayerManager.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onError(int requestId, CommonBean bean) {
        super.onError(requestId, bean);
        if (requestId == 253) {
            if (exiting) {
                finish();
            }
        }
    }

}
