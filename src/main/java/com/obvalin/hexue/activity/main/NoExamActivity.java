/*
 * Shows the user's no-exam application records. initDatas posts request 252 with empty parameters.
 * onSuccess clears dataList in place, refills it from the response and then creates the adapter on
 * the first result or notifies it on later ones. The adapter is built on that same dataList
 * object, so clearing and adding in place is what updates the list. Both success and error end the
 * refresh animation.
 */
package com.obvalin.hexue.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.NoExamBean;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.payment.NoExamItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoExamActivity extends BaseActivity {
    //refreshLayout
    public SmartRefreshLayout refreshLayout;
    //rv
    public RecyclerView rv;
    //adapter
    public NoExamAdapter adapter;
    //dataList
    public List<NoExamBean.DataBean.ListBean> dataList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_noexam;
    }

    @Override
    public void initViews() {
        initBaseTitle("申请记录");
        refreshLayout = getViewNoClickable(R.id.srl_noexam);
        rv = getViewNoClickable(R.id.rv_noexam);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initDatas() {
        getDataByPost(252, "/stuExam/noExamList",new HashMap<>(),NoExamBean.class,true);
    }

    /**
     * Inner class so convert can reach mActivity for Glide. An applyStatus of "2" shows the status
     * text and hides the icon. "0" shows the reject icon, and any other value shows the pass icon.
     * A remark row appears only when the remark is non-empty.
     */
    public class NoExamAdapter extends BaseQuickAdapter {
        public NoExamAdapter(int id, List<NoExamBean.DataBean.ListBean> dataList) {
            super(id, dataList);
        }

        @Override
        public void convert(BaseViewHolder holder, Object _item) {
            NoExamBean.DataBean.ListBean item = (NoExamBean.DataBean.ListBean)_item;
            holder.setText(R.id.tv_item_noexam_coursename, showStr(item.courseName))
                    .setText(R.id.tv_item_noexam_applytime, showStr(item.applyTime))
                    .setText(R.id.tv_item_noexam_remark, showStr(item.remark))
                    .setGone(R.id.tv_item_noexam_applystatus,!"2".equals(item.applyStatus))
                    .setGone(R.id.tv_item_noexam_remark,TextUtils.isEmpty(item.remark));
            ImageView iv = holder.getView(R.id.iv_item_noexam_applystatus);
            // A null applyStatus is not "0", so it gets the pass image; it is still shown, because
            // null is not "2" either.
            int imgRes = "0".equals(item.applyStatus)?R.mipmap.noexam_reject:R.mipmap.noexam_pass;
            Glide.with(mActivity).load(imgRes).into(iv);
            iv.setVisibility("2".equals(item.applyStatus) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object resultBean) {
        super.onSuccess(requestCode, resultBean);
        refreshLayout.finishRefresh();
        NoExamBean noExamBean = (NoExamBean)resultBean;
        // Cleared even when the response is empty, so an empty result wipes the old rows and shows
        // the empty view.
        dataList.clear();
        if(noExamBean != null && noExamBean.data != null && areNotEmptyList(noExamBean.data.list)){
            dataList.addAll(noExamBean.data.list);
        }
        // The first result creates the adapter, click listener and empty view; later results only
        // notify, because the adapter already holds dataList.
        if(adapter==null){
            adapter = new NoExamAdapter(R.layout.item_noexam,dataList);
            adapter.onItemClickListener = new NoExamItemClickListener(this);
            rv.setAdapter(adapter);
            adapter.setEmptyView(R.layout.common_empty_view);
        }else{

            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(int requestCode, CommonBean errorBean) {
        super.onError(requestCode, errorBean);
        // Ends the refresh animation on failure too, so the spinner does not hang; the old rows
        // stay.
        refreshLayout.finishRefresh();
    }
}
