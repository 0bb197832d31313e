/*
 * Fetches the teaching plan and shows it as one list with a header row per plan group followed by
 * that group's course rows. onSuccess flattens the nested response into planList and tags each
 * entry with the view type that TeachPlanAdapter registers for its layout. The first load and
 * pull-to-refresh send the same request with no parameters. Success and error both stop the
 * refresh spinner.
 */
package com.obvalin.hexue.activity.main;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import app.base.BaseActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.TeachPlanListBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//教学计划
public class TeachPlanActivity extends BaseActivity {
    public static final int INITIAL_PAGE = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TeachPlanActivity.TeachPlanAdapter adapter;
    /**
     * Flat list of group headers and course rows shared with the adapter and refilled in place on
     * each response.
     */
    public List<CommonMultiBean> planList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_teachplan;
    }

    @Override
    public void initViews() {
        initBaseTitle("");
        refreshLayout = getViewNoClickable(R.id.srl_teachplan);
        recyclerView = getViewNoClickable(R.id.rv_teachplan);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh uses the same empty-parameter request as the first load.
                getDataByPost(252, "/teachPlan/listApp", new HashMap(), TeachPlanListBean.class, true);
            }
        };
    }

    @Override
    public void initDatas() {
        getDataByPost(252, "/teachPlan/listApp", new HashMap(), TeachPlanListBean.class, true);
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        super.onError(requestCode, commonBean);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        refreshLayout.finishRefresh();
        TeachPlanListBean bean = (TeachPlanListBean) result;
        // Cleared first, so a null bean or empty data leaves only the adapter's empty view.
        planList.clear();
        if(null != bean && areNotEmptyList(bean.data)) {
            for (int i = 0; i < bean.data.size(); i++) {
                TeachPlanListBean.DataBean groupbean = bean.data.get(i);
                // Headers get 252 and courses get 253, the numbers the adapter maps to layouts and
                // switches on in convert, so each cast there depends on this tag. For example,
                // groups with 2 and 0 courses give four entries: group one, its two courses, then
                // group two.
                groupbean.setState(252);
                planList.add(groupbean);
                if(areNotEmptyList(groupbean.courseVOS)) {
                    for (int j = 0; j < groupbean.courseVOS.size(); j++) {
                        TeachPlanListBean.DataBean.CourseVOSBean itembean = groupbean.courseVOS.get(j);
                        itembean.setState(253);
                        planList.add(itembean);
                    }
                }
            }
        }
        // Built once on the first success; later responses reuse it because planList is the same
        // instance.
        if(null == adapter) {
            adapter = new TeachPlanActivity.TeachPlanAdapter(planList);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public class TeachPlanAdapter extends BaseMultiItemQuickAdapter {

        public TeachPlanAdapter(List<CommonMultiBean> planList) {
            super(planList);
            // Each type number maps to its layout; an entry tagged with any other number has no
            // registered layout.
            addItemType(252, R.layout.item_teachplan_title);
            addItemType(253, R.layout.item_teachplan_content);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            CommonMultiBean bean = (CommonMultiBean) item;
            switch (holder.getItemViewType()) {
                case 252:
                    TeachPlanListBean.DataBean databean = (TeachPlanListBean.DataBean)bean;
                    holder.setText(R.id.tv_item_teachplan_title,
                            new StringBuilder("").append(databean.term).append("").toString());
                    break;
                case 253:
                    TeachPlanListBean.DataBean.CourseVOSBean itembean = (TeachPlanListBean.DataBean.CourseVOSBean)bean;
                    holder.setText(R.id.tv_item_teachplan_content_coursename, itembean.courseName)
                            .setText(R.id.tv_item_teachplan_content_coursetypename, itembean.courseTypeName)
                            .setText(R.id.tv_item_teachplan_content_isdegree, itembean.isDegreeCourse)
                            .setTextColorRes(R.id.tv_item_teachplan_content_isdegree, itembean.isDegree == 0 ?
                                    R.color.tv_color_99 : R.color.tv_color_red2)
                            .setText(R.id.tv_item_teachplan_content_isopen, itembean.isOpen == 0 ? "" : "")
                            .setTextColorRes(R.id.tv_item_teachplan_content_isopen, itembean.isOpen == 0 ?
                            R.color.tv_color_99 : R.color.tv_color_blue);
                    break;
            }
        }
    }
}
