/*
 * Lists the user's degree foreign-language application records and controls entry to a new
 * application. initDatas requests the application-window status (id 101). onResume reloads the
 * record list (id 100), so a submission shows up on returning from DegreeApplyActivity. The empty
 * view and the list swap visibility depending on whether records came back. The title's right
 * button always opens the form, while taps on the empty-state views open it only when
 * applyTimeStatus is 1.
 */
package com.obvalin.hexue.activity.mine.degree;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.DegreeApplyTimeStatus;
import com.obvalin.hexue.entity.DegreeEnglishListBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import app.base.BaseActivity;
import app.compat.ResourceCompat;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.ListUtils;
import app.core.ToastUtil2;

public class DegreeApplyRecordActivity extends BaseActivity {
    /**
     * Starts at 0, so empty-state taps are ignored until the status response arrives.
     */
    public int applyTimeStatus;//0表示不能申请，1申请时间内
    public TextView applyNavigateView;

    public View emptyView;
    public BaseQuickAdapter<DegreeEnglishListBean.DegreeList, BaseViewHolder> recordAdapter;
    public RecyclerView recordList;


    @Override
    public void initViews() {
        initBaseTitle("学位外语申报", "");
        emptyView = getView(R.id.ll_apply);
        // The empty view is shown and the list hidden until the first list response decides
        // otherwise.
        emptyView.setVisibility(View.VISIBLE);
        applyNavigateView = getView(R.id.ll_apply_navigate_tv);
        recordList = findViewById(R.id.rcv_degree_record);
        recordList.setVisibility(View.GONE);
        recordList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data and is filled through setList in onSuccess.
        recordAdapter = new BaseQuickAdapter<DegreeEnglishListBean.DegreeList, BaseViewHolder>(R.layout.item_degree_record, null) {
            @Override
            public void convert(BaseViewHolder helper, DegreeEnglishListBean.DegreeList item) {
                helper.setText(R.id.tv_apply_time, "" + item.applyTime);
                TextView tvStatus = helper.getView(R.id.tv_status);
                TextView tvReason = helper.getView(R.id.tv_reason);
                String status = item.applyStatus;
                // Status "0" shows the red refusal reason with the fail badge. Status "1" hides
                // the reason and shows the success badge. Status "2" hides the reason and clears
                // the badge. Other values set nothing on the row.
                if ("0".equals(status)) {
                    tvReason.setVisibility(View.VISIBLE);
                    tvReason.setText("" + item.refuseReason);
                    tvReason.setTextColor(ResourceCompat.getColor(DegreeApplyRecordActivity.this, R.color.tv_color_red));
                    tvStatus.setBackgroundResource(R.mipmap.img_degree_apply_fail);
                    tvStatus.setText("");
                } else if ("1".equals(status)) {
                    tvReason.setVisibility(View.GONE);
                    tvReason.setTextColor(ResourceCompat.getColor(DegreeApplyRecordActivity.this, R.color.tv_color_blue));
                    tvStatus.setBackgroundResource(R.mipmap.img_degree_apply_success);
                    tvStatus.setText("");
                } else if ("2".equals(status)) {
                    tvReason.setVisibility(View.GONE);
                    tvStatus.setText("");
                    tvStatus.setBackground(null);

                }
            }
        };
        recordAdapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
            }
        };
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void initDatas() {
        getDataByGet(101, "/degreeEnglish/getAddStatus", null, DegreeApplyTimeStatus.class);
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // Opens the form without checking applyTimeStatus, so the title button works outside the
        // window too.
        startActivity(DegreeApplyActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_degree_apply_record;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataByGet(100, "/degreeEnglish/list", null, DegreeEnglishListBean.class);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.ll_apply || id == R.id.ll_apply_navigate_tv) {
            // Both empty-state views reuse the title-button path, but only when the status is
            // exactly 1.
            if (applyTimeStatus == 1) {
                doTitleRightListener();
            }
        }
    }


    @Override
    public void onSuccess(int id, Object data) {
        super.onSuccess(id, data);
        switch (id) {
            case 100:
                DegreeEnglishListBean beans = (DegreeEnglishListBean) data;
                List<DegreeEnglishListBean.DegreeList> degreeLists = beans.data;
                // A null or empty list brings the empty view back, for example after the last
                // record disappears between resumes.
                if (ListUtils.isNotEmptyList(degreeLists)) {
                    recordAdapter.setList(degreeLists);
                    recordList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                }
                break;
            case 101:
                DegreeApplyTimeStatus status = (DegreeApplyTimeStatus) data;
                applyTimeStatus = status.data;
                // 0 hides the link and shows a toast. Any other value shows the link, but onClick
                // still acts only on 1.
                if (applyTimeStatus == 0) {
                    applyNavigateView.setVisibility(View.GONE);
                    ToastUtil2.show(DegreeApplyRecordActivity.this, "不在申报时间内", Toast.LENGTH_LONG);
                } else {
                    applyNavigateView.setVisibility(View.VISIBLE);
                }
                break;


        }

    }
}
