/*
 * Shows one course's detail screen: a header with the cover image and course facts, above a
 * ViewPager of four course pages. initViews binds the header views and sizes them for the status
 * bar. initDatas reads the course id from the intent and posts a request tagged 253. onSuccess
 * answers that request by building the pages, the tab indicator and the header text.
 * dispatchTouchEvent watches every touch to slide the header up as far as minTopMargin and fade
 * the cover to white, then passes the event on. onClick later reads courseInfo, which bindInfo
 * stores, to open the introduction and exam screens.
 */
package com.obvalin.hexue.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obvalin.hexue.MyApp;
import com.obvalin.hexue.activity.workandexam.ExamListActivity;
import com.obvalin.hexue.activity.workandexam.WorkListActivity;
import com.obvalin.hexue.entity.CourseInfoBean;
import com.obvalin.hexue.entity.MyCourseBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.PagerFragmentAdapter;
import adapter.ViewPagerTabAdapter;
import app.base.BaseActivity;
import app.course.CourseNoticeFragment;
import app.course.CourseProcessFragment;
import app.course.EBookFragment;
import app.course.OnLineTalkFragment;
import util.DensityUtil;
import app.core.DisplayUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import indicator.IndicatorHelper;

public class CourseInfoActivity extends BaseActivity {
    public View header;
    public LinearLayout backLayout;
    public View statusBarView;
    public View coverView;
    public ImageView headerBgImage;
    public ViewPager viewPager;
    public String courseOpenId;
    public CourseInfoBean courseInfo;

    //课程详情fragment
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Gets one empty title for each fragment, added in step with fragments, so the tab adapter
     * makes one tab per page.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * A single Bundle shared by all four fragments, so each one receives the same course id, name
     * and progress.
     */
    public Bundle fragmentArgs = new Bundle();

    public int statusBarHeight;
    /**
     * The top margin of statusBarView at ACTION_DOWN; each move is measured from this value and
     * touchStartY, not from the previous move.
     */
    public int touchStartTopMargin;
    public int currentTopMargin;
    /**
     * The lowest (most negative) top margin the header may slide to. The fade factor divides by
     * it, so a margin of 0 gives factor 0 and this value gives factor 1.
     */
    public int minTopMargin = DensityUtil.dpToPx(MyApp.instance, -107.0F);

    /**
     * Defaults to 1 when the intent carries no CURRENTPOSITION, which opens the second page (the
     * process fragment).
     */
    public int currentPosition;//传进来的Tab标记位

    public float touchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so the reference point does not shift as the header views
                // move during the drag.
                touchStartY = ev.getRawY();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
                touchStartTopMargin = lp.topMargin;
                break;

            case MotionEvent.ACTION_MOVE:
                float yDiff = ev.getRawY() - touchStartY;
                // Example: a margin of -20 at the down event and a finger moving 50 px up gives
                // -70. Moving 30 px down instead gives +10, which the next check pulls back to 0.
                currentTopMargin = (int) (touchStartTopMargin + yDiff);

                if (currentTopMargin > 0) {
                    currentTopMargin = 0;
                }

                // Clamped at minTopMargin so the header never slides further up than that.
                if (currentTopMargin < minTopMargin) {
                    currentTopMargin = minTopMargin;
                }


                // All three views get the same margin, so the status bar strip, the background
                // image and the cover move as one block.
                int nowTopMargin = currentTopMargin;
                //更新三个view的位置
                LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
                statusBarParams.topMargin = nowTopMargin;
                statusBarView.setLayoutParams(statusBarParams);

                RelativeLayout.LayoutParams headerBgParams = (RelativeLayout.LayoutParams) headerBgImage.getLayoutParams();
                headerBgParams.topMargin = nowTopMargin;
                headerBgImage.setLayoutParams(headerBgParams);

                RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
                coverParams.topMargin = nowTopMargin;
                coverView.setLayoutParams(coverParams);

                //根据偏移来更新颜色
                int topColor = Color.argb(0xFFff, 0xff, 0xff, 0xff);
                // The fade runs from opaque white to fully transparent white; red, green and blue
                // are equal at both ends, so only alpha really changes.
                int endColor = Color.argb(0, 0xff, 0xff, 0xff);

                // After clamping, both values are zero or negative, so the factor lies between 0
                // and 1. Example: a margin at half of minTopMargin gives factor 0.5 and alpha
                // (int)(255*0.5) = 127, so the cover becomes half-transparent white.
                float factor = nowTopMargin * 1.0f / minTopMargin;

                int a = (int) ((Color.alpha(topColor) * factor) + (Color.alpha(endColor) * (1 - factor)));
                int r = (int) ((Color.red(topColor) * factor) + (Color.red(endColor) * (1 - factor)));
                int g = (int) ((Color.green(topColor) * factor) + (Color.green(endColor) * (1 - factor)));
                int b = (int) ((Color.blue(topColor) * factor) + (Color.blue(endColor) * (1 - factor)));

                int color = Color.argb(a, r, g, b);
                coverView.setBackgroundColor(color);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        // Sets the inherited fitsystemState flag to false as well as supplying the layout.
        fitsystemState = false;
        return R.layout.activity_courseinfo;
    }

    /**
     * super writes into a throwaway Bundle and outState is left untouched, so the system receives
     * no saved activity or fragment state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //阻止activity调用
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * The persistent variant has an empty body, so no persistable state is written either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {}

    @Override
    public void initDatas() {
        // Depends on headerBgImage already being bound by initViews, because the cover may load
        // here.
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        String values = getIntent().getStringExtra("COURSEINFO");
        // COURSEINFO is optional JSON for the course. When it is present, its cover shows at once,
        // before the detail request returns, with the default icon used while loading or on error.
        if (areNotEmpty(values)) {
            MyCourseBean.DataBean.CourseBean courseInfo = gson.fromJson(values, MyCourseBean.DataBean.CourseBean.class);
            if (courseInfo != null && courseInfo.getCoverUrl() != null) {
                Glide.with(mActivity).load(courseInfo.getCoverUrl()).error(R.mipmap.img_icon_def).placeholder(R.mipmap.img_icon_def).into(headerBgImage);
            }
        }

        currentPosition = getIntent().getIntExtra("CURRENTPOSITION", 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("courseOpenId", courseOpenId);
        // Tag 253 is the value onSuccess checks before it builds the pages.
        getDataByPost(253, "/course/getCourseInfo", params, CourseInfoBean.class, true);
    }

    @Override
    public void initViews() {
        viewPager = getViewNoClickable(R.id.vp_couseinfo);

        header = getViewNoClickable(R.id.ll_header_courseinfo);
        statusBarView = getViewNoClickable(R.id.ll_header_courseinfo_statusbar);
        // The status bar strip gets a fixed, partly transparent blue with alpha 202 out of 255.
        statusBarView.setBackgroundColor(Color.argb(202, 44, 112, 161));
        headerBgImage = getViewNoClickable(R.id.iv_header_courseinfo_bg);

        coverView = getViewNoClickable(R.id.fl_header_courseinfo_cover);

        backLayout = getViewNoClickable(R.id.ll_courseinfo_back);
        ImageView back = getView(R.id.iv_courseinfo_back);

        statusBarHeight = DisplayUtil.getStatusBarHeight();

        // The back row's top padding and the heights of the background image and cover each grow
        // by the status bar height. For example, a 60 px status bar adds 60 px to all three.
        backLayout.setPadding(0, backLayout.getPaddingTop() + statusBarHeight, 0, 0);

        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerBgImage.getLayoutParams();
        headerLayoutParams.height = headerLayoutParams.height + statusBarHeight;
        headerBgImage.setLayoutParams(headerLayoutParams);

        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        coverLayoutParams.height = coverLayoutParams.height + statusBarHeight;
        coverView.setLayoutParams(coverLayoutParams);

    }

    @Override
    public void onSuccess(int tag, Object response) {
        super.onSuccess(tag, response);
        // Only tag 253 is handled here; every other tag is left to super.
        if (tag == 253) {
            CourseInfoBean bean = (CourseInfoBean) response;

            // The course id is always put. The name and progress are put only when the response
            // has data, so the fragments can receive a bundle without them.
            fragmentArgs.putString("FG_BUNDLE_DATA", courseOpenId);
            if (bean.getData() != null) {
                fragmentArgs.putString("course_name",bean.getData().getCourseName());
                fragmentArgs.putInt("process",bean.getData().getProcess());
            }

            Fragment noticeFragment = new CourseNoticeFragment();
            noticeFragment.setArguments(fragmentArgs);

            Fragment processFragment = new CourseProcessFragment();
            processFragment.setArguments(fragmentArgs);

            Fragment eBookFragment = new EBookFragment();
            eBookFragment.setArguments(fragmentArgs);

            Fragment talkFragment = new OnLineTalkFragment();
            talkFragment.setArguments(fragmentArgs);

            fragments.add(noticeFragment);
            // Each fragment is paired with an empty title, which keeps titles.size() equal to
            // fragments.size() for the tab adapter.
            titles.add("");
            fragments.add(processFragment);
            titles.add("");
            fragments.add(eBookFragment);
            titles.add("");
            fragments.add(talkFragment);
            titles.add("");

            // A limit equal to the page count (4) keeps every page alive instead of destroying it
            // when it is swiped out of view.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments));

            // The indicator needs the adapter to be on viewPager already. The same call also
            // stores courseInfo through bindInfo.
            initIndicator(bean);

            // Set last, once the adapter and the indicator listener exist, so the indicator also
            // shows the requested tab.
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private void initIndicator(CourseInfoBean bean) {
        MagicIndicator indicator = (MagicIndicator) header.findViewById(R.id.mi_header_courseinfo);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the navigator's full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new ViewPagerTabAdapter(this, titles, viewPager));
        indicator.setNavigator(navigator);
        // Page changes are forwarded to the indicator so its highlight follows the pager.
        viewPager.addOnPageChangeListener(new IndicatorHelper.IndicatorPageListener(indicator));

        // The header buttons are registered only after the course response has arrived, so the
        // introduction and exam cases in onClick have courseInfo to read.
        header.findViewById(R.id.iv_header_courseinfo_back).setOnClickListener(this);
        header.findViewById(R.id.tv_header_courseinfo_work).setOnClickListener(this);
        header.findViewById(R.id.tv_header_courseinfo_exam).setOnClickListener(this);
        header.findViewById(R.id.tv_header_courseinfo_introduction).setOnClickListener(this);

        bindInfo(bean);
    }

    public void bindInfo(CourseInfoBean bean) {
        this.courseInfo = bean;

        // With no data, courseInfo is still stored, but the header keeps its layout defaults.
        if (courseInfo.getData() == null) {
            return;
        }

        // A null tutor or reduce is shown as empty text rather than "null". Progress appears both
        // as text and on the bar: for example, 45 becomes "45%" and bar progress 45.
        String tutor = bean.getData().tutor;
        String reduce = bean.getData().reduce;
        ((TextView) header.findViewById(R.id.tv_header_courseinfo_name)).setText(bean.getData().getCourseName());
        ((TextView) header.findViewById(R.id.tv_header_courseinfo_process)).setText("" + bean.getData().getProcess() + "%");
        ((TextView) header.findViewById(R.id.tv_header_courseinfo_tutor)).setText("" + (tutor == null ? "" : tutor));
        ((TextView) header.findViewById(R.id.tv_header_courseinfo_reduce)).setText("" + (reduce != null ? reduce : "") + "");
        ((ProgressBar) header.findViewById(R.id.pb_header_courseinfo_process)).setProgress(bean.getData().getProcess());
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        Intent intent = null;
        switch (id) {
            case R.id.iv_header_courseinfo_back:
            case R.id.iv_courseinfo_back:
                onBackPressed();

                break;
            case R.id.tv_header_courseinfo_introduction://简介
                intent = new Intent(this, IntorductionActivity.class);
                // The introduction screen gets the course name as its title and the introduction
                // text as its content.
                intent.putExtra("title", courseInfo.getData().getCourseName());
                intent.putExtra("content", courseInfo.getData().introduction);

                break;
            case R.id.tv_header_courseinfo_work://作业
                intent = new Intent(this, WorkListActivity.class);
                intent.putExtra("courseOpenId", courseOpenId);

                break;
            case R.id.tv_header_courseinfo_exam://考试
                intent = new Intent(this, ExamListActivity.class);
                intent.putExtra("courseOpenId", courseOpenId);
                // Unlike the work list, the exam list also receives the course name.
                intent.putExtra("course_name",courseInfo.getData().getCourseName());

                break;
        }

        if (null != intent) {
            startActivity(intent);
        }
    }
}
