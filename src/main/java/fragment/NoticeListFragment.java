/*
 * Shows one list of messages in a RecyclerView. The adapter is created with the fragment.
 * initViews attaches it with a vertical linear layout and an empty-state view, and the host hands
 * it notices through setData, which replaces the whole list. initData and initListeners do
 * nothing, because the data only comes in from outside.
 */
package fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.entity.FragmentMessageBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import adapter.NoticeAdapter;
import app.base.BaseFragment;

/**
 * One list of messages (school notices or system messages). The host fills noticeAdapter, which
 * exists from construction on, so data may arrive before the view does.
 */
public class NoticeListFragment extends BaseFragment {
    public NoticeListAdapter noticeAdapter = new NoticeListAdapter();

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_notice_list, null);
    }

    @Override
    public void initViews(View view) {
        RecyclerView recyclerView = findView(R.id.rv_notice_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(noticeAdapter);
        // Shown whenever the list is empty, including before any notices arrive.
        noticeAdapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public static class NoticeListAdapter extends NoticeAdapter {

        public NoticeListAdapter() {
            super(R.layout.item_person_message);
        }

        public void setData(List<FragmentMessageBean.NoticeBean> notices) {
            setList(notices);
        }
    }
}
