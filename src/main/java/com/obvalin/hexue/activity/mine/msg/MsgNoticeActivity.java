/*
 * Shows two pages of notice lists under a tab indicator, and fills both from a single request.
 * Each resume and each pull-to-refresh posts to the all-notice endpoint. The response carries both
 * lists, and onSuccess hands them to the two NoticeListFragment pages; success and error each end
 * the refresh spinner. The tab titles, fragment list and pager adapter are built once in
 * initDatas, which uses the indicator and pager looked up in initViews.
 */
package com.obvalin.hexue.activity.mine.msg;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.FragmentMessageBean;
import com.obvalin.hexuezaixian.R;

import fragment.NoticeListFragment;

import java.util.ArrayList;

import adapter.PagerFragmentAdapter;
import adapter.ViewPagerTabAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import indicator.IndicatorHelper;

/**
 * 系统 / 个人 消息列表
 */
public class MsgNoticeActivity extends BaseActivity {

    /**
     * 刷新管理器
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 公告Fragment 、消息Fragment集合
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 学校通知Fragment、系统消息Fragment
     */
    private NoticeListFragment personalMsgFm, systemMsgFm;
    private MagicIndicator magicIndicator;
    private ViewPager vpNotice;
    private ArrayList<String> fragmentNames = new ArrayList<>();

    @Override
    public void initViews() {
        initBaseTitle("");

        refreshLayout = getViewNoClickable(R.id.refreshLayout);
        // The refresh listener reuses onResume instead of a separate load, so a pull sends the
        // same request with tag 100, and the spinner stops only in onSuccess or onError.
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onResume();
            }
        };

        magicIndicator = findViewById(R.id.magic_indicator);
        vpNotice = findViewById(R.id.vp_academic_notice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_academic_notice;
    }

    @Override
    public void initDatas() {
        // 标签名
        fragmentNames.add("");
        // Two titles for two pages; the count and order here must match the fragments added below,
        // because the tab adapter and the pager adapter are given separate lists.
        fragmentNames.add("");
        //设置背景色
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);// 自适应模式
        // 设置Index
        commonNavigator.setAdapter(new ViewPagerTabAdapter(this.mActivity, fragmentNames, vpNotice));
        magicIndicator.setNavigator(commonNavigator);
        IndicatorHelper.bind(magicIndicator, vpNotice);

        //  初始化 公告 Fragment、 消息 Fragment
        personalMsgFm = new NoticeListFragment();
        systemMsgFm = new NoticeListFragment();

        //设置集合数据
        fragments.add(personalMsgFm);
        fragments.add(systemMsgFm);

        // 设置适配器
        PagerFragmentAdapter pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
        vpNotice.setAdapter(pagerAdapter);
    }

    /**
     * 获取消息列表
     */
    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        // 停止刷新
        refreshLayout.finishRefresh(true);
        // The response is cast without checking the tag, so every successful request on this
        // activity is read as a FragmentMessageBean.
        FragmentMessageBean messageBean = (FragmentMessageBean) data;
        FragmentMessageBean.DataBean dataBean = messageBean.data;
        // 学校通知
        personalMsgFm.noticeAdapter.setData(dataBean.schoolNotice);
        // 系统消息
        systemMsgFm.noticeAdapter.setData(dataBean.sysNotice);
    }

    @Override
    public void onError(int tag, CommonBean error) {
        super.onError(tag, error);
        // Passing false ends the pull-to-refresh as failed, so the spinner does not stay open
        // after an error.
        refreshLayout.finishRefresh(false);
    }

    /**
     * 获取数据
     */
    @Override
    public void onResume() {
        // Runs on every resume and on every pull-to-refresh, so both lists are requested again
        // each time, always with tag 100 and no parameters.
        super.onResume();
        // 获取列表
        getDataByPost(100, "/newApi/getAllNotice", null, FragmentMessageBean.class);
    }
}
