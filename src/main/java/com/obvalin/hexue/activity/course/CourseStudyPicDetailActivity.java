/*
 * Displays one image courseware cell as a swipeable pager of preview pictures, with a bottom-sheet
 * catalog for jumping to other cells. initViews restores the catalog state passed in the intent:
 * the study data, the chapter and select lists, and the selected position. If that yields no
 * catalog rows, it requests course progress (tag 254) to fill them. initDatas loads the cell (tag
 * 252), whose response supplies the picture URLs and two log ids; leaving or switching cells posts
 * those ids back (tag 253). updateLogInfo sets exitAfterUpdate, which tells the log response
 * handlers whether to finish the activity.
 */
package com.obvalin.hexue.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.obvalin.hexue.entity.CellInfoBean;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.CourseStudyBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.CourseVideoAdapter;
import adapter.PreviewPagerAdapter;
import app.base.BaseActivity;
import app.dialog.BottomFullDialog;
import listener.CatalogCancelListener;
import listener.PreviewPageListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.core.CourseProgressUtil;

/**
 * 预览多图课件
 */
public class CourseStudyPicDetailActivity extends BaseActivity {
    public CourseStudyBean studyBean;
    /**
     * Catalog state that is decoded from JSON extras and passed on unchanged in the back broadcast
     * and the video intent.
     */
    public List<String> chapters, selects;
    /**
     * The catalog position of the current cell; it is compared with a tapped position so
     * re-tapping the current picture cell reloads nothing.
     */
    public int selectPoint;
    public static final int DEFAULT_INDEX = 0;

    public ViewPager picPager;
    public TextView titleView, pageView;

    public BottomFullDialog catalogDialog;
    public View catalogView;
    public RecyclerView catalogList;
    public CourseVideoAdapter catalogAdapter;
    public List<CommonMultiBean> items = new ArrayList<>();

    public String cellId;
    /**
     * Log ids from the last cell response. Both are cleared when a new cell starts loading, and
     * back posts a log update only when both are present.
     */
    public String logId;
    public String cellLogId;
    /**
     * Set on every updateLogInfo call; when true, the log response finishes the activity whether
     * it succeeds or fails.
     */
    public boolean exitAfterUpdate = false;

    @Override
    public int getLayoutId() {
        fitsystemState = false;

        return R.layout.activity_coursestudypicdetail;
    }

    @Override
    public void initViews() {
        titleView = getViewNoClickable(R.id.tv_course_study_detail_pic_title);
        pageView = getViewNoClickable(R.id.tv_course_study_detail_pic_page);
        picPager = getViewNoClickable(R.id.vp_course_study_detail_pic);

        setOnClickListener(R.id.iv_course_study_detail_pic_back, R.id.iv_course_study_detail_pic_catalog);

        studyBean = (CourseStudyBean) getIntent().getSerializableExtra("content");

        String chapter = getIntent().getStringExtra("chapter");
        String select = getIntent().getStringExtra("select");
        selectPoint = getIntent().getIntExtra("selectPoint", DEFAULT_INDEX);

        // Gson returns null when an extra is missing, which the fallbacks below turn into empty
        // lists.
        selects = gson.fromJson(select, new TypeToken<List<String>>() {
        }.getType());
        chapters = gson.fromJson(chapter, new TypeToken<List<String>>() {
        }.getType());

        if (selects == null) {
            selects = new ArrayList<>();
        }

        if (chapters == null) {
            chapters = new ArrayList<>();
        }

        // Builds catalog rows from the study data passed in. If this leaves items empty, the
        // progress fetch below runs.
        CourseProgressUtil.fillCatalogItems(studyBean, items, false);

        //视频目录
        catalogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_coursestudyvideo_content, null);
        // The catalog view is inflated once and reused by every BottomFullDialog that onClick
        // creates.
        catalogList = getViewNoClickable(R.id.rv_dialog_coursestudyvideo_cancle, catalogView);
        catalogList.setLayoutManager(new LinearLayoutManager(mActivity));
        getViewNoClickable(R.id.iv_dialog_coursestudyvideo_cancle, catalogView).setOnClickListener(new CatalogCancelListener(this));
        initCatalog();

        // Progress is fetched only when the intent gave no catalog rows and a course id is
        // available. Its response refills items and calls initCatalog again.
        if (!areNotEmptyList(items)) {
            String courseOpenId = getIntent().getStringExtra("courseOpenId");
            if (areNotEmpty(courseOpenId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("courseOpenId", courseOpenId);
                getDataByPost(254, "/course/getCourseProcess", params, CourseStudyBean.class, false);
            }
        }
    }

    public final void initCatalog() {
        // The first call builds the adapter. Later calls, made after the progress response, only
        // refresh the rows and recompute selectPoint.
        if (catalogAdapter == null) {
            catalogAdapter = new CourseVideoAdapter(items);

            catalogAdapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    CourseProgressUtil.onCatalogItemClick(catalogAdapter, position, items, chapters, selects, (clickedAdapter, cellPosition, bean) -> {
                        // Type "1" cells open the video screen with the current catalog state,
                        // then post a log update with exit set, so this screen finishes once that
                        // update is answered.
                        if (isEqual("1", bean.getType())) {
                            selectPoint = cellPosition;
                            CourseProgressUtil.selectCatalogItem(catalogAdapter, items, cellPosition);

                            Intent intent = new Intent(mActivity, CourseStudyVideoActivity.class);
                            intent.putExtra("content", studyBean);
                            intent.putExtra("chapter", gson.toJson(chapters));
                            intent.putExtra("select", gson.toJson(selects));
                            intent.putExtra("selectPoint", cellPosition);
                            intent.putExtra("cellId", bean.getId());
                            startActivity(intent);

                            updateLogInfo(true);
                        } else if (isEqual("2", bean.getType())) {
                            if (selectPoint != cellPosition) {
                                selectPoint = cellPosition;
                                CourseProgressUtil.selectCatalogItem(catalogAdapter, items, cellPosition);

                                updateLogInfo(false);

                                cellId = bean.getId();
                                loadCellInfo();
                            }
                        } else {
                            toast("手机版暂不支持, 请去PC端查看");
                            return;
                        }

                        dismissCatalog();
                    });
                }
            };

            catalogList.setAdapter(catalogAdapter);
            catalogAdapter.setEmptyView(R.layout.common_empty_view);

            // Highlighting and scrolling happen only for positions above 1, and the list scrolls
            // to the row before the selected one. For example, selectPoint 5 highlights row 5 and
            // scrolls to row 4.
            if (selectPoint > DEFAULT_INDEX + 1) {
                CourseProgressUtil.selectCatalogItem(catalogAdapter, items, selectPoint);
                catalogList.scrollToPosition(selectPoint - 1);
            }

        } else {
            catalogAdapter.notifyDataSetChanged();
            // selectPoint is recomputed from the refilled items and the chapter and select lists,
            // and the list scrolls straight to it.
            selectPoint = CourseProgressUtil.findSelectedPosition(catalogList, catalogAdapter, items, chapters, selects);
            catalogList.scrollToPosition(selectPoint);
        }
    }

    @Override
    public void initDatas() {
        // The cellId from the intent picks the first cell to load; it is replaced when a picture
        // cell is chosen in the catalog.
        cellId = getIntent().getStringExtra("cellId");

        loadCellInfo();
    }

    @Override
    public void onBackPressed() {
        // Every back press broadcasts the current catalog state under the action "CourseProcess",
        // including a press that only starts the log update.
        Intent intent = new Intent("CourseProcess");
        intent.putExtra("content", studyBean);
        intent.putExtra("chapter", gson.toJson(chapters));
        intent.putExtra("select", gson.toJson(selects));
        intent.putExtra("selectPoint", selectPoint);

        sendBroadcast(intent);

        // With both log ids present and no exiting update pending, back posts the update and
        // waits, and onSuccess or onError finishes the activity. Otherwise, for example before the
        // cell has loaded or on a second press, it finishes at once with RESULT_OK.
        if (areNotEmpty(cellLogId, logId) && !exitAfterUpdate) {
            updateLogInfo(true);
        } else {
            setResult(Activity.RESULT_OK);

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.iv_course_study_detail_pic_back:
                onBackPressed();

                break;
            case R.id.iv_course_study_detail_pic_catalog:
                // Each tap wraps the same catalogView in a new dialog.
                catalogDialog = new BottomFullDialog(mActivity, catalogView);
                catalogDialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(int tag, Object response) {
        super.onSuccess(tag, response);

        // The cell response stores the log ids, sets the title and rebuilds the pager from the
        // preview URLs, starting at the first image.
        if (CELLINFOTAG == tag) {
            CellInfoBean bean = (CellInfoBean) response;
            cellLogId = bean.getData().getCellLogId();
            logId = bean.getData().getLogId();

            setTVText(bean.getData().getCellName(), titleView);

            List<String> previewUrl = bean.getData().getPreviewUrl();
            PreviewPagerAdapter adapter = new PreviewPagerAdapter(mActivity, previewUrl, DEFAULT_INDEX);
            picPager.setAdapter(adapter);

            // Old listeners are removed first, so switching cells does not stack page listeners
            // bound to earlier URL lists.
            picPager.clearOnPageChangeListeners();
            picPager.addOnPageChangeListener(new PreviewPageListener(this, previewUrl));

            // The page label starts at the first image; for example, 5 URLs give "1/5".
            setTVText("1/" + previewUrl.size(), pageView);
        } else if (UPDATELOGTAG == tag) {
            // A log update started with exit set finishes the activity here; one sent while
            // switching cells keeps it open.
            if (exitAfterUpdate) {
                finish();
            }
        } else if (254 == tag) {
            studyBean = (CourseStudyBean) response;

            CourseProgressUtil.fillCatalogItems(studyBean, items, true);
            initCatalog();
        }
    }

    @Override
    public void onError(int tag, CommonBean errorBean) {
        super.onError(tag, errorBean);

        // A failed exiting update also finishes the activity, so the user is not kept on this
        // screen.
        if (UPDATELOGTAG == tag) {
            if (exitAfterUpdate) {
                finish();
            }
        }
    }

    public void dismissCatalog() {
        if (null != catalogDialog && catalogDialog.isShowing()) {
            catalogDialog.dismiss();
        }
    }

    /**
     * Tags 252, 253 and 254 are distinct, so onSuccess and onError can tell the three requests
     * apart.
     */
    private static final int CELLINFOTAG = 252;

    public final void loadCellInfo() {
        // Cleared before the request, so that until the new cell answers, back finishes without
        // posting the previous cell's log.
        cellLogId = null;
        logId = null;

        HashMap<String, String> params = new HashMap<>();
        params.put("cellId", cellId);
        params.put("", "2");

        getDataByGet(CELLINFOTAG, "/course/getCellInfo", params, CellInfoBean.class, true);
    }

    private static final int UPDATELOGTAG = 253;

    /**
     * Sends the ids currently held, with stopTime and videoEndTime fixed at "0". exit is stored
     * first because the response handlers read it.
     */
    public final void updateLogInfo(boolean exit) {
        exitAfterUpdate = exit;

        HashMap<String, String> params = new HashMap<>();
        params.put("cellLogId", cellLogId);
        params.put("logId", logId);
        params.put("stopTime", "0");
        params.put("videoEndTime", "0");

        getDataByPost(UPDATELOGTAG, "/course/updateLogInfo", params, CommonBean.class, exitAfterUpdate);
    }
}
