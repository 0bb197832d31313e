/*
 * Shows a course's study progress as a list of chapters and cells under a score header, and opens
 * study screens from it. On the first visible pass and on each pull-to-refresh, it posts for the
 * progress data. On success, CourseProgressUtil refills the items and reapplies the keys held in
 * chapterKeys and selectKeys, and then setupAdapter redraws the list. Tapping a cell hands the
 * choice to CourseProgressUtil.chooseCell; for video and picture cells, a study activity is
 * started with the whole progress data and both key lists. A broadcast receiver for the
 * CourseProcess action is registered with the host activity.
 */
package app.course;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.CourseProgressReceiver;
import app.core.CourseProgressUtil;
import app.core.ListUtils;
import app.core.ScoreHeaderUtil;

import adapter.CourseProcessAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.course.CourseInfoActivity;
import com.obvalin.hexue.activity.course.CourseStudyPicDetailActivity;
import com.obvalin.hexue.activity.course.CourseStudyVideoActivity;
import com.obvalin.hexue.entity.CellsBean;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.CourseInfoBean;
import com.obvalin.hexue.entity.CourseStudyBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseProcessFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    public CourseStudyBean courseStudy;
    public CourseProcessAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View headerView;
    /**
     * Read from the arguments once, defaulting to 0, and shown in the header as text.
     */
    public int process;

    /**
     * Shared with the adapter and with CourseProgressUtil; it is filled in place, so the same list
     * instance must stay.
     */
    public List<CommonMultiBean> items = new ArrayList<>();
    /**
     * Holds strings that are parsed to ints when a response arrives; the list is also sent to the
     * study activities as JSON.
     */
    public List<String> chapterKeys = new ArrayList<>();
    public List<String> selectKeys = new ArrayList<>();
    /**
     * Set to the last cell that opened a study activity.
     */
    public int selectedPosition = 0;
    public boolean firstLoad = true;

    @Override
    public void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_fg_courseprocess);
        recyclerView = (RecyclerView) findView(R.id.rv_fg_courseprocess);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        process = getArguments().getInt("process", 0);
        // The header is inflated once here and added to the adapter in setupAdapter, so it must
        // exist before that call.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_coursescore, null);
        ScoreHeaderUtil.bind(headerView, "" + process, 1);

        // Called while items is still empty, this builds the adapter so that the header and the
        // empty view show before any data arrives.
        setupAdapter();
    }

    @Override
    public void initData() {
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestProcess(true);
            }
        };
    }

    @Override
    public void initListeners() {
        BaseFragment.Callback callback = new CourseStudyCallback();
        String[] actions = {"CourseProcess"};
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        CourseProgressReceiver receiver = new CourseProgressReceiver(this, callback);
        activity.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    @Override
    public void onClickId(int id) {
    }

    @Override
    public void onVisible() {
        // Fetches once, on the first visible pass; later reloads come from pull-to-refresh.
        if (firstLoad) {
            requestProcess(true);
            firstLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        refreshLayout.finishRefresh();
        // Code 252 carries the progress list, and 253 carries course info for the header and the
        // host activity.
        if (requestCode == 252) {
            courseStudy = (CourseStudyBean) data;
            try {
                // The keys are applied after fillChapters, over the freshly filled items.
                CourseProgressUtil.fillChapters(courseStudy, items, true);

                for (int index = 0; index < chapterKeys.size(); index++) {
                    int chapter = ListUtils.parseInt(chapterKeys.get(index));
                    // Keys whose parsed value is -1 are skipped; any other value is passed to
                    // markChapter.
                    if (chapter != -1) {
                        CourseProgressUtil.markChapter(items, chapter);
                    }
                }
                for (int index = 0; index < selectKeys.size(); index++) {
                    int select = ListUtils.parseInt(selectKeys.get(index));
                    if (select != -1) {
                        CourseProgressUtil.markSelect(items, select);
                    }
                }

            } catch (Exception e) {
                // Any failure while filling or marking is only printed, and setupAdapter still
                // runs with whatever items hold.
                e.printStackTrace();
            }
            setupAdapter();
        } else if (requestCode == 253) {
            CourseInfoBean bean = (CourseInfoBean) data;
            // Only a non-null data part updates the header score; bindInfo runs either way and
            // needs the host to be a CourseInfoActivity.
            if (bean.getData() != null) ((TextView) headerView.findViewById(R.id.tv_header_coursescore_score)).setText("" + bean.getData().getProcess());
            ((CourseInfoActivity) activity).bindInfo(bean);
        }
    }

    @Override
    public void onError(int requestCode, CommonBean error) {
        hideLoading();
        showToast(error.message);
        loaded = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_courseprocess, null);
    }

    public final void requestProcess(boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        // The course id comes straight from fragmentData.
        params.put("courseOpenId", fragmentData);
        sendPostRequest(252, "/course/getCourseProcess", params, CourseStudyBean.class, showLoading);
    }

    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new CourseProcessAdapter(items);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter, the items and both key lists are handed to chooseCell, which
                    // may call back onSelect with a cell.
                    CourseProgressUtil.chooseCell(CourseProcessFragment.this.adapter, position, items, chapterKeys, selectKeys, new CourseProgressUtil.Callback() {
                        @Override
                        public void onSelect(BaseQuickAdapter adapter, int position, CellsBean cell) {
                            Class<?> targetClass = null;
                            // Type "1" opens the video screen and "2" the picture screen; any
                            // other type only shows a toast and opens nothing.
                            if (ListUtils.isEqual("1", cell.getType())) {
                                targetClass = CourseStudyVideoActivity.class;
                            } else if (ListUtils.isEqual("2", cell.getType())) {
                                targetClass = CourseStudyPicDetailActivity.class;
                            } else {
                                showToast("手机版暂不支持, 请去PC端查看");
                            }
                            if (targetClass != null) {
                                selectedPosition = position;
                                // The selection is updated before the intent is built, and only
                                // when a screen will actually open.
                                CourseProgressUtil.updateSelection(CourseProcessFragment.this.adapter, items, position);
                                Intent intent = new Intent(activity, targetClass);
                                intent.putExtra("content", courseStudy);
                                // Both key lists travel as JSON strings, alongside the full
                                // progress object and the tapped position.
                                intent.putExtra("chapter", jsonParser.toJson(chapterKeys));
                                intent.putExtra("select", jsonParser.toJson(selectKeys));
                                intent.putExtra("selectPoint", position);
                                intent.putExtra("cellId", cell.getId());
                                startActivityForResult(intent, 252);
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
            adapter.addHeaderView(headerView);
            // Keeps the header visible while the list shows its empty view.
            adapter.headerWithEmptyEnable = true;
        } else {
            // Later calls reuse the adapter, since items was refilled in place.
            adapter.notifyDataSetChanged();
            CourseProgressUtil.refreshProgress(recyclerView, adapter, items, chapterKeys, selectKeys);
        }
    }

    // "CourseProcess" 广播的回调
    public class CourseStudyCallback implements BaseFragment.Callback {
        /**
         * Lets code that holds the callback reach the enclosing fragment.
         */
        public CourseProcessFragment getFragment() {
            return CourseProcessFragment.this;
        }
    }
}
