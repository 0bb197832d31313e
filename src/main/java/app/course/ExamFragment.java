/*
 * Shows the student's exam batches, with each row holding a nested list of the exams in that
 * batch. It fetches the exam list on pull-to-refresh and whenever it becomes visible with nothing
 * loaded. A successful response replaces the whole adapter list.
 */
package app.course;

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
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.MyExamBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ExamFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Null until the first successful response, and then holds that response's data list.
     */
    public List<MyExamBean.ListDataBean> examList;
    public BaseQuickAdapter<MyExamBean.ListDataBean, BaseViewHolder> adapter;

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh fetches without the loading indicator and with no parameters.
                sendRequest(252, "/exam/getStuExamInfoList", null, MyExamBean.class, false);
            }
        };
    }

    @Override
    public void onVisible() {
        // Refetches on every visible pass while the list is empty, including after a response with
        // no batches.
        if (ListUtils.isEmpty(examList))
            sendRequest(252, "/exam/getStuExamInfoList", null, MyExamBean.class, true);
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.rv_fg_exam);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with null data, and setList in onSuccess supplies the rows.
        adapter = new BaseQuickAdapter<MyExamBean.ListDataBean, BaseViewHolder>(R.layout.item_fg_exam, null) {
            @Override
            public void convert(BaseViewHolder holder, MyExamBean.ListDataBean item) {
                holder.setText(R.id.tv_exam_batch, "" + item.title);

                RecyclerView rcvCourse = holder.getView(R.id.rcv_course);
                // A new layout manager and a new ExamSubAdapter are created for each bound row, so
                // a recycled row never keeps the previous batch's exams.
                rcvCourse.setLayoutManager(new LinearLayoutManager(activity));
                BaseQuickAdapter subAdapter = new ExamSubAdapter(ExamFragment.this, R.layout.item_sub_offline_exam, item.stuList);
                rcvCourse.setAdapter(subAdapter);
                // The nested empty view shows when a batch's stuList has no exams.
                subAdapter.setEmptyView(R.layout.common_empty_view);

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        // finishRefresh gets true here and false in onError, marking how the refresh ended.
        refreshLayout.finishRefresh(true);
        MyExamBean bean = (MyExamBean) data;
        // Also updates examList, which onVisible checks to decide whether to fetch.
        examList = bean.data;
        adapter.setList(examList);
    }

    @Override
    public void onError(int requestCode, CommonBean error) {
        hideLoading();
        showToast(error.message);
        loaded = false;
        refreshLayout.finishRefresh(false);
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_exam, null);
    }
}
