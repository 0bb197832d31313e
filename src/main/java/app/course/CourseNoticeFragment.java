/*
 * Shows a course's notices in a pull-to-refresh list and opens each notice in a web page. The
 * first time the fragment becomes visible, it reads the course id from its arguments and fetches
 * the notices; pulling to refresh and returning from a notice page fetch again. Every successful
 * response goes through showNotices, which refills one shared list and either builds the adapter
 * or just notifies it, so the adapter always sees the same list instance.
 */
package app.course;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.core.ListUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.CourseNoticesBean;
import com.obvalin.hexuezaixian.R;

import app.config.AppConfig;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseNoticeFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    
    public String courseOpenId;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The adapter is built over this exact list, so it must be cleared and refilled in place,
     * never replaced.
     */
    public List<CourseNoticesBean.DataBean> noticeList = new ArrayList<>();
    public BaseQuickAdapter adapter;
    /**
     * Stays true until the first visible fetch, so that fetch runs only once.
     */
    public boolean firstLoad = true;

    @Override
    public void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_coursenotices);
        recyclerView = (RecyclerView) findView(R.id.rv_coursenotices);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Passing null builds the adapter over an empty list at once, so the empty view shows
        // before any response arrives.
        showNotices(null);
    }

    @Override
    public void initData() {
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestNotices(true);
            }
        };
    }

    @Override
    public void initListeners() {
        // courseOpenId is overwritten again from the arguments on the first visible fetch.
        courseOpenId = fragmentData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any return from the notice page carrying 252 triggers a refetch, whatever the result
        // code.
        if (requestCode == 252) {
            requestNotices(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            // Requires arguments holding FG_BUNDLE_DATA; the id is stored in both fields before
            // the request reads courseOpenId.
            courseOpenId = fragmentData = getArguments().getString("FG_BUNDLE_DATA");
            // The first load runs without the loading indicator, while later refreshes pass true.
            requestNotices(false);
            firstLoad = false;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        // The request code is not checked, so any successful response is cast to
        // CourseNoticesBean.
        loaded = true;
        refreshLayout.finishRefresh();
        CourseNoticesBean bean = (CourseNoticesBean) data;
        showNotices(bean);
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
        return inflater.inflate(R.layout.fragment_coursenotice, null);
    }

    public final void requestNotices(boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseOpenId", courseOpenId);
        sendRequest(252, "/course/getCourseNotices", params, CourseNoticesBean.class, showLoading);
    }

    /**
     * A null response, or one with an empty data list, leaves the list empty so that the empty
     * view shows.
     */
    public final void showNotices(CourseNoticesBean data) {
        noticeList.clear();
        if (data != null && ListUtils.isNotEmpty(data.getData())) {
            noticeList.addAll(data.getData());
        }
        if (adapter == null) {
            adapter = new BaseQuickAdapter<CourseNoticesBean.DataBean, BaseViewHolder>(R.layout.item_coursenotice, noticeList) {
                @Override
                public void convert(BaseViewHolder holder, CourseNoticesBean.DataBean bean) {
                    holder.setText(R.id.item_coursenotices_title, bean.getTitle())
                            .setText(R.id.item_coursenotices_content, bean.getContent())
                            .setText(R.id.item_coursenotices_time, bean.getDateCreated());
                    View colorView = holder.getView(R.id.item_coursenotices_color);
                    // Only an isRead of 0 shows the colour marker; any other value hides it, which
                    // also resets recycled rows.
                    if (bean.getIsRead() == 0) {
                        ListUtils.showViews(colorView);
                    } else {
                        ListUtils.hideViews(colorView);
                    }
                }
            };
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("title", "");
                    // The page URL is built from the tapped notice's id; for example, id 7 gives
                    // /course/courseNotice?noticeId=7, which is passed to AppConfig.buildUrl.
                    intent.putExtra("url", AppConfig.buildUrl("/course/courseNotice" + "?noticeId=" + noticeList.get(position).getId()));
                    startActivityForResult(intent, 252);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
