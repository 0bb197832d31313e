/*
 * Fetches a course summary with a POST to /newApi/getMyCourse and caches it in courseData. It then
 * lists one of the summary's three course groups in a RecyclerView, chosen by the selected tab.
 * The request runs the first time the fragment becomes visible and again on each pull-to-refresh,
 * and both paths end in onSuccess or onError, which stop the refresh animation. Switching tabs
 * only refilters the cached data through loadCourses and sends no new request. The courses list
 * belongs to the adapter, so it is cleared and refilled in place rather than replaced.
 */
package app.course;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.base.BaseFragment;
import app.core.ListUtils;
import app.core.TabUtils;
import adapter.TabIndicatorAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.course.CourseInfoActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.MyCourseBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCourseFragment extends BaseFragment {
    public MagicIndicator magicIndicator;
    public RecyclerView recyclerView;
    public CourseAdapter adapter;
    public MyCourseBean courseData;
    /**
     * Backing list handed to the adapter once; loadCourses mutates this same instance so the
     * adapter keeps showing it.
     */
    public List<MyCourseBean.DataBean.CourseBean> courses = new ArrayList<>(); //课程
    public static final int DEFAULT_TAB = 0;
    /**
     * Set false after the first request so that becoming visible again does not reload.
     */
    public boolean firstLoad = true;
    /**
     * Remembered tab index, so a response arriving later refilters the tab the user is on.
     */
    public int currentTab = 0;
    public SmartRefreshLayout refreshLayout;

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mycourse, null);
    }

    @Override
    public void initViews(View view) {
        magicIndicator = (MagicIndicator) findView(R.id.mi_fg_mycourse);
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_mycourse);
        recyclerView = (RecyclerView) findView(R.id.rv_fg_mycourse);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // courseData is still null here, so this only builds the adapter over an empty list and
        // shows the empty view until the first response arrives.
        loadCourses(currentTab);
    }

    @Override
    public void initListeners() {
        TabUtils.OnTabSelectListener tabSelectListener = new TabUtils.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Stored before loading so that onSuccess, after a refresh, rebuilds the same tab.
                currentTab = position;
                loadCourses(position);
            }
        };
        List<String> titles = TabUtils.asList("在修课程", "未开课","已修课程");
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TabIndicatorAdapter(activity, titles, magicIndicator, tabSelectListener));
        magicIndicator.setNavigator(navigator);
    }

    @Override
    public void initData() {
        // Pull-to-refresh repeats the request sent on first visibility; the new result replaces
        // courseData in onSuccess.
        refreshLayout.mRefreshListener = new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                sendPostRequest(252, "/newApi/getMyCourse", new HashMap<>(), MyCourseBean.class, true);
            }
        };
    }

    @Override
    public void onVisible() {
        // Only the first visibility sends the request; afterwards only pull-to-refresh reloads.
        if (firstLoad) {
            sendPostRequest(252, "/newApi/getMyCourse", new HashMap<>(), MyCourseBean.class, true);
            firstLoad = false;
        }
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        // courseData is left unchanged on failure, so the list keeps whatever it showed before.
        hideLoading();
        showToast(commonBean.message);
        loaded = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        refreshLayout.finishRefresh();
        // The cached response replaces any earlier one and is reused for every later tab switch.
        courseData = (MyCourseBean) data;
        loadCourses(currentTab);
    }

    /**
     * Rebuilds courses from the cached response for a tab index (this parameter shadows the
     * field): 0 takes isNotGeneralPublishVOS, 1 isNotOpenCourseVOS and 2 isGeneralPublishVOS. Any
     * other index, a null response or null data leaves the list empty. Example: switching to tab 1
     * with a response holding 4 not-yet-open courses leaves courses with those 4, and the adapter
     * is notified.
     */
    public final void loadCourses(int currentTab) {
        courses.clear();
        // An exception while reading the response is printed and the adapter is still updated
        // below with whatever was added.
        try {
            if (courseData != null && courseData.getData() != null) {
                if (currentTab == DEFAULT_TAB) //在修课程
                {
                    if (ListUtils.isNotEmpty(courseData.getData().isNotGeneralPublishVOS)) {
                        courses.addAll(courseData.getData().isNotGeneralPublishVOS);
                    }

                } else if (currentTab == 1) { //未开课
                        if (ListUtils.isNotEmpty(courseData.getData().isNotOpenCourseVOS)) {
                            courses.addAll(courseData.getData().isNotOpenCourseVOS);
                    }
                } else if (currentTab == 2) //已修课程
                {
                        if (ListUtils.isNotEmpty(courseData.getData().isGeneralPublishVOS)) {
                            courses.addAll(courseData.getData().isGeneralPublishVOS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is created on the first call only; later calls just notify it, since it
        // already holds the courses list.
        if (adapter == null) {
            adapter = new CourseAdapter(R.layout.item_fg_mycourse, courses);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // type 3 marks a course that has not started, which shows a toast instead of
                    // opening the detail screen.
                    if (courses.get(position).type == 3)
                        showToast("暂未开课!");
                    else {
                        Intent intent = new Intent(activity, CourseInfoActivity.class);
                        intent.putExtra("courseOpenId", courses.get(position).getCourseOpenId());
                        // The whole bean is sent as JSON alongside its id, serialized with the
                        // fragment's jsonParser.
                        intent.putExtra("COURSEINFO",jsonParser.toJson(courses.get(position)));
                        activity.startActivity(intent);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * Binds each CourseBean row: name, term, progress as text and bar, a rounded cover image and a
     * status badge.
     */
    public class CourseAdapter extends BaseQuickAdapter {
        public CourseAdapter(int layoutResId, List<MyCourseBean.DataBean.CourseBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            MyCourseBean.DataBean.CourseBean bean = (MyCourseBean.DataBean.CourseBean) item;
            // Progress text is the raw number plus a percent sign, e.g. process 45 shows "45%".
            helper.setText(R.id.tv_item_fg_studycourse_name, toText(bean.getName()))
                    .setText(R.id.tv_item_fg_studycourse_term, toText(bean.term))
                    .setText(R.id.tv_item_fg_studycourse_progressnum, bean.getProcess() + "%");
            ProgressBar progressBar = helper.getView(R.id.cpb_item_fg_studycourse);
            progressBar.setProgress(bean.getProcess());
            // The default icon is shown while the cover loads and if it fails, with corners
            // rounded by 15 pixels.
            Glide.with(activity)
                    .load(bean.getCoverUrl())
                    .placeholder(R.mipmap.img_icon_def)
                    .error(R.mipmap.img_icon_def)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .into((ImageView) helper.getView(R.id.iv_item_fg_studycourse));
            int badgeRes;
            // type 3 gives the not-started badge; type 2 picks pass or fail by isPass, where 0 is
            // fail and any other value pass; every other type shows the studying badge.
            switch (bean.type) {
                case 3:
                    badgeRes = R.mipmap.mycourse_no; //未开课
                    break;
                case 2: //已修课程
                    if (bean.isPass == 0) badgeRes = R.mipmap.mycourse_nopass;
                    else badgeRes = R.mipmap.mycourse_ispass;
                    break;
                default:
                    badgeRes = R.mipmap.mycourse_studying;
                    break;
            }
            Glide.with(activity).load(badgeRes).into((ImageView) helper.getView(R.id.iv_item_fg_studycourse_state));
        }
    }
}
