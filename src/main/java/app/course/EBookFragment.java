/*
 * Lists a course's e-books under a score header and opens an e-book's info screen on tap. A
 * placeholder response shows a 0.0 score and an empty list at once. The list is fetched again on
 * the first visible pass, on pull-to-refresh and on a 252 result. Each response passes through
 * showEBooks, which refills one shared list in place, updates the header score, and either builds
 * the adapter once or notifies it afterwards.
 */
package app.course;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.core.ListUtils;
import app.core.ScoreHeaderUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.ebook.EBookInfoActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.EBookListBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EBookFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public String courseOpenId;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this list instance, so it is only ever cleared and refilled.
     */
    public List<EBookListBean.DataBean.EbookListBean> eBookList = new ArrayList<>();
    public EBookAdapter adapter;
    public View headerView;
    public boolean firstLoad = true;

    @Override
    public void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_ebook);
        recyclerView = (RecyclerView) findView(R.id.rv_ebook);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        headerView = LayoutInflater.from(activity).inflate(R.layout.header_coursescore, null);
        // The header text begins as "0.0", and a response with data replaces it.
        ScoreHeaderUtil.bind(headerView, "0.0", 2);
        
        // 请求返回前先显示 0.0 分的空列表
        EBookListBean fakeBean = new EBookListBean();
        fakeBean.setData(new EBookListBean.DataBean());
        fakeBean.getData().setEbookScore(0.0);
        showEBooks(fakeBean);
    }

    @Override
    public void initData() {
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestEBooks(true);
            }
        };
    }

    @Override
    public void initListeners() {
        // requestEBooks reads this field, so a request sent before this copy would send whatever
        // courseOpenId held at that time.
        courseOpenId = fragmentData;
    }

    @Override
    public void onClickId(int id) {
    }

    @Override
    public void onVisible() {
        // Only the first visible pass fetches, and the flag stays false afterwards.
        if (firstLoad) {
            requestEBooks(true);
            firstLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with 252 refetches the list, regardless of the result code.
        if (requestCode == 252) {
            requestEBooks(true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        refreshLayout.finishRefresh();
        // Other request codes still stop the loading and the refresh, but leave the list
        // unchanged.
        if (requestCode == 252) {
            EBookListBean bean = (EBookListBean) data;
            showEBooks(bean);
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
        return inflater.inflate(R.layout.fragment_ebook, null);
    }

    public final void requestEBooks(boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseOpenId", courseOpenId);
        // Sent as a POST under request code 252, which onSuccess checks before showing the list.
        sendPostRequest(252, "/eBook/getEBookList", params, EBookListBean.class, showLoading);
    }

    public final void showEBooks(EBookListBean data) {
        // The list is cleared before parsing, so a null or empty response leaves an empty list
        // while the header keeps its previous score.
        eBookList.clear();
        try {
            if (ListUtils.isNotNull(data) && ListUtils.isNotNull(data.getData())) {
                ((TextView) headerView.findViewById(R.id.tv_header_coursescore_score)).setText("" + data.getData().getEbookScore());
                if (ListUtils.isNotEmpty(data.getData().getEbookList())) {
                    eBookList.addAll(data.getData().getEbookList());
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the adapter step below still runs.
            e.printStackTrace();
        }
        if (adapter == null) {
            // Built on the first call, which comes from initViews with the placeholder, so later
            // calls only notify.
            adapter = new EBookAdapter(R.layout.item_ebooklist, eBookList);
            adapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(activity, EBookInfoActivity.class);
                    intent.putExtra("courseOpenId", eBookList.get(position).getCourseOpenId());
                    intent.putExtra("", eBookList.get(position).getId());
                    activity.startActivity(intent);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
            adapter.addHeaderView(headerView);
            // Keeps the score header visible even when the list is empty.
            adapter.headerWithEmptyEnable = true;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so that convert can call the fragment's toText on each name.
     */
    public class EBookAdapter extends BaseQuickAdapter<EBookListBean.DataBean.EbookListBean, BaseViewHolder> {
        public EBookAdapter(int layoutResId, List<EBookListBean.DataBean.EbookListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, EBookListBean.DataBean.EbookListBean item) {
            holder.setText(R.id.tv_item_ebooklist_ebookname, toText(item.getEbookName()))
                    .setText(R.id.tv_item_ebooklist_coursename, "" + toText(item.getCourseName()));
        }
    }
}
