/*
 * Shows the student's fee payment records in a pull-to-refresh list, with a full-screen filter
 * panel for payment method and date range. initViews inflates the filter panel once and wires its
 * radio buttons and date fields. loadPaymentInfo posts the query, and onSuccess or onError stop
 * the refresh spinner and rebuild feeList. The title-right button opens the panel in a
 * BottomFullDialog. onClick handles the panel's date pickers, confirm, close and reset, and any
 * filter state set there is sent with the next loadPaymentInfo call.
 */
package com.obvalin.hexue.activity.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseActivity;
import app.core.DatePickerCancelListener;
import app.core.DatePickerHelper;
import app.core.DatePickerSetListener;
import app.dialog.BottomFullDialog;
import app.dialog.DialogHolder;
import app.payment.FeeItemClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.StuFeeInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 学费缴纳信息 */
public class StuFeeInfoActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StuFeeInfoActivity.StuFeeInfoAdapter feeAdapter;
    /**
     * Filter panel inflated once and passed to every new BottomFullDialog, so selections made in
     * it stay in place after the dialog is dismissed and reopened.
     */
    public View view;
    public RadioButton paymethod1Button;
    public RadioButton paymethod2Button;
    public TextView begindateView;
    public TextView enddateView;
    /**
     * Null until a radio button is checked or reset sets it to an empty string, and it is sent as
     * is in every request.
     */
    public String paymethod;// 支付方式
    /**
     * Set to true by picking either date and back to false only by reset; while true, both date
     * texts are sent.
     */
    public boolean filterByDate = false;// 为 true 时按所选日期筛选
    public String begindate;// 开始日期
    public String enddate;// 结束日期
    /**
     * The adapter holds this same list instance, so onSuccess clears and refills it in place and
     * notifyDataSetChanged is enough to show the new rows.
     */
    public List<StuFeeInfoBean.DataBean.ListBean> feeList = new ArrayList<>();// 缴费信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_stufeeinfo;
    }

    @Override
    public void initViews() {
        initBaseTitle("", "");
        setBaseTitleRightImg(R.mipmap.mycourse_right);
        refreshLayout = getViewNoClickable(R.id.srl_stufeeinfo);
        recyclerView = getViewNoClickable(R.id.rv_stufeeinfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Inflated without a parent because the panel is attached later by the dialog, not by this
        // activity's layout.
        view = LayoutInflater.from(mActivity).inflate(R.layout.item_stufeeinfo_repeat, null);
        getViewNoClickable(R.id.rg_item_stufeeinfo_paytype, view);
        getViewNoClickable(R.id.rg_item_stufeeinfo_status, view);
        paymethod1Button = getViewNoClickable(R.id.rb_item_stufeeinfo_paymethod1, view);
        paymethod2Button = getViewNoClickable(R.id.rb_item_stufeeinfo_paymethod2, view);
        // The date fields are registered with getView, unlike the radio buttons, so a tap on
        // either reaches onClick and opens a picker.
        begindateView = getView(R.id.tv_item_stufeeinfo_begindate, view);
        enddateView = getView(R.id.tv_item_stufeeinfo_enddate, view);
        // 点击在 onClick 中处理
        getView(R.id.tv_item_stufeeinfo_confirm, view);
        getView(R.id.tv_item_stufeeinfo_reset, view);
        getView(R.id.v_item_stufeeinfo_left, view);
        // Both date fields start at the current date, which gives showDatePicker text it can
        // always split into year, month and day.
        setTVText(DatePickerHelper.getCurrentDate(), begindateView, enddateView);
        // Pull-to-refresh repeats the query with whatever payment method and date filter are set
        // at that moment.
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadPaymentInfo(paymethod);
            }
        };
        // The two buttons act as an exclusive pair by unchecking each other; unchecking never
        // clears paymethod, so only reset empties it.
        paymethod1Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    paymethod2Button.setChecked(false);
                    paymethod = "3";
                }
            }
        });
        paymethod2Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    paymethod1Button.setChecked(false);
                    paymethod = "2";
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // First load: paymethod is still null and filterByDate is false, so no date keys are sent.
        loadPaymentInfo(paymethod);
    }

    @Override
    public void onError(int requestCode, CommonBean commonBean) {
        super.onError(requestCode, commonBean);
        // The spinner must be stopped on failure too, or a pull-to-refresh would keep spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        refreshLayout.finishRefresh();
        StuFeeInfoBean bean = (StuFeeInfoBean) result;
        // The list is cleared before the null checks, so a response with no bean, no data or an
        // empty list shows the empty view.
        feeList.clear();
        if(null != bean && null != bean.data) {
            if(areNotEmptyList(bean.data.list)) {
                feeList.addAll(bean.data.list);
            }
        }
        // The adapter is created on the first successful response only; an earlier failure leaves
        // the RecyclerView without an adapter.
        if(null == feeAdapter) {
            feeAdapter = new StuFeeInfoAdapter(R.layout.item_stufeeinfo, feeList);
            feeAdapter.onItemClickListener = new FeeItemClickListener(this);
            recyclerView.setAdapter(feeAdapter);
            feeAdapter.setEmptyView(R.layout.common_empty_view);
        } else {
            feeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // 以全屏弹窗展示筛选面板
        Dialog current = DialogHolder.dialog;
        if (current == null || !current.isShowing()) {
            DialogHolder.dialog = null;
            DialogHolder.dialog = new BottomFullDialog(mActivity, view);
        }
        synchronized (DialogHolder.class) {
            if (DialogHolder.instance == null) {
                DialogHolder.instance = new DialogHolder(0);
            }
        }
        Dialog toShow = DialogHolder.dialog;
        if (toShow != null) {
            // Exceptions from show are caught and printed so that a failed show does not crash the
            // activity.
            try {
                toShow.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        switch (viewId) {
            case R.id.tv_item_stufeeinfo_begindate://开始日期
                showDatePicker(0);
                break;
            case R.id.tv_item_stufeeinfo_enddate://结束日期
                showDatePicker(1);
                break;
            case R.id.tv_item_stufeeinfo_confirm://确定按钮，查询后关闭弹窗
                // This case has no break, so after sending the query it falls through and
                // dismisses the dialog as the left area does.
                loadPaymentInfo(paymethod);
            case R.id.v_item_stufeeinfo_left://左侧区域，关闭弹窗
                Dialog dialog = DialogHolder.dialog;
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reference is cleared so the next title tap builds a new dialog.
                    DialogHolder.dialog = null;
                }
                break;
            case R.id.tv_item_stufeeinfo_reset://重置按钮
                // Reset sends no request; the cleared filter takes effect on the next confirm or
                // pull-to-refresh.
                filterByDate = false;
                setTVText(DatePickerHelper.getCurrentDate(), begindateView, enddateView);
                paymethod1Button.setChecked(false);
                paymethod2Button.setChecked(false);
                paymethod = "";
                begindate = "";
                enddate = "";
                break;
        }
    }

    public class StuFeeInfoAdapter extends BaseQuickAdapter {

        public StuFeeInfoAdapter(int layoutResId, List<StuFeeInfoBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // The cast relies on the adapter being fed only from feeList, which holds ListBean
            // items.
            StuFeeInfoBean.DataBean.ListBean bean = (StuFeeInfoBean.DataBean.ListBean) item;
            String payMethod = bean.payMethod;
            helper.setText(R.id.tv_stufeeinfo_paytype, showStr(bean.remark))
                    .setText(R.id.tv_stufeeinfo_money, showStr(bean.money))
                    .setText(R.id.tv_stufeeinfo_paymenttime, showStr(bean.paymentTime))
                    .setText(R.id.tv_stufeeinfo_paymethod, showStr("3".equals(payMethod) ? ""
                            : "2".equals(payMethod) ? "" : ""))
                    .setText(R.id.tv_stufeeinfo_remark, showStr(bean.remark));
        }
    }

    public final void loadPaymentInfo(String paymethod) {
        HashMap map = com.iflytek.cloud.thirdparty.a0_2.a("payMethod", paymethod);
        // Date keys are added only when filterByDate is set, and their values come from the shown
        // text, not from the begindate and enddate fields.
        if(filterByDate) {
            map.put("beginTime", getTvText(begindateView));
            map.put("endTime", getTvText(enddateView));
        }
        getDataByPost(252, "/payFees/paymentInfoList", map, StuFeeInfoBean.class, true);
    }

    public final void showDatePicker(int itemFlag) {
        // Expects the field text to be year-month-day joined by hyphens; text that splits into
        // fewer than three parts fails at dateTime[1] or dateTime[2].
        String[] dateTime = getTvText(itemFlag == 0 ? begindateView : enddateView).split("-");
        String title = itemFlag == 0 ? "选择开始日期" : "选择结束日期";
        DatePickerHelper.DatePickerCallback callback = new DatePickerHelper.DatePickerCallback() {
            @Override
            public void onDateSet(int year, int month, int day) {
                StringBuilder sb = new StringBuilder();
                // For example, month 3 and day 15 are padded to give year-03-15, which is the same
                // shape this method splits the next time it opens.
                sb.append("" + year).append("-").append(padTwoDigits(StuFeeInfoActivity.this, month))
                        .append("-").append(padTwoDigits(StuFeeInfoActivity.this, day));
                // Picking either end turns on the filter for both ends, and the end that was not
                // picked keeps the date it already shows.
                filterByDate = true;
                switch (itemFlag) {
                    case 0:
                        begindate = sb.toString();
                        begindateView.setText(begindate);
                        break;
                    default:
                        enddate = sb.toString();
                        enddateView.setText(enddate);
                        break;
                }
            }

            @Override
            public void onCancel() { }
        };
        // DatePickerDialog 的月份从 0 开始
        DatePickerHelper.dialog = new DatePickerDialog(mActivity, AlertDialog.THEME_HOLO_LIGHT, new DatePickerSetListener(callback),
                parseInt(dateTime[0]), parseInt(dateTime[1]) - 1, parseInt(dateTime[2]));
        DatePickerHelper.dialog.setOnCancelListener(new DatePickerCancelListener(callback));
        if (!TextUtils.isEmpty(title)) {
            DatePickerHelper.dialog.setTitle(title);
        }
        DatePickerHelper.dialog.show();
    }

    public static String padTwoDigits(StuFeeInfoActivity activity, int num) {
        // Pads single digits only, so 7 gives "07" and 12 gives "12"; the activity argument is not
        // read.
        return num < 10 ? "0" + num : num + "";
    }
}
