/*
 * Shows the user's profile as four swipeable tabs and opens the edit screen from the title's right
 * button. Each onResume fetches the profile under flag 100. onSuccess splits the reply into four
 * sections, hands each one to its fragment class through a static field, rebuilds the pager and
 * returns to the tab selected last. Coming back from editing therefore shows reloaded data on the
 * same tab.
 */
package com.obvalin.hexue.activity.mine.info;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvalin.hexue.entity.PersonInfoBean;
import com.obvalin.hexuezaixian.R;

import adapter.PagerFragmentAdapter;
import adapter.ViewPagerTabAdapter;
import app.base.BaseActivity;
import fragment.HomeInfoFragment;
import fragment.PersonalInfoFragment;
import fragment.PrizeInfoFragment;
import fragment.StatusInfoFragment;
import indicator.IndicatorHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PersonInfoActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Index of the last selected tab. The page listener updates it, each reload reapplies it, and
     * it starts at 0.
     */
    public int currentPage;

    @Override
    public int getLayoutId() {
        return R.layout.ac_person_info;
    }

    @Override
    public void initViews() {
        initBaseTitle("个人信息", "编辑");
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_info);

        // The title order must match the fragment order built in onSuccess: personal, status,
        // prize, other.
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("个人信息");
        tabTitles.add("学籍信息");
        tabTitles.add("奖罚信息");
        tabTitles.add("其他信息");
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new ViewPagerTabAdapter(mActivity, tabTitles, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        IndicatorHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selection is recorded; scroll progress is not used.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onSuccess(int flag, Object data) {
        super.onSuccess(flag, data);
        // flag is not checked, so every success reply is cast to PersonInfoBean; this class makes
        // only the flag 100 request.
        PersonInfoBean personInfoBean = (PersonInfoBean) data;

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Each section goes into a static field on its fragment class just before a new instance
        // of that fragment is added.
        PersonalInfoFragment.data = personInfoBean.data.personalInfoVO;
        fragments.add(new PersonalInfoFragment());

        StatusInfoFragment.data = personInfoBean.data.statusInfoVO;
        fragments.add(new StatusInfoFragment());

        PrizeInfoFragment.data = personInfoBean.data.prizeVO;
        fragments.add(new PrizeInfoFragment());

        HomeInfoFragment.data = personInfoBean.data.homeInfoVO;
        fragments.add(new HomeInfoFragment());

        // A new adapter replaces the old one on every reload. setCurrentItem then restores
        // currentPage, so the third tab (2) stays selected after returning from editing.
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // Opens the edit screen on top of this one; when it closes, onResume here fetches the
        // profile again.
        startActivity(EditInfoActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the tabs are refilled each time the screen
        // comes back.
        getDataByGet(100, "/baseInfo/info", null, PersonInfoBean.class);
    }
}
