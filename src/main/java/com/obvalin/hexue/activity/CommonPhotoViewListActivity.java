package com.obvalin.hexue.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

/**
 * Pages through pictures: "COMMONPHOTOVIEWACTIVITY_PIC_URL_LIST" holds their URLs or paths as a
 * JSON list, "COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM" the index shown first. The title counts
 * "n/total".
 */
public class CommonPhotoViewListActivity extends BaseActivity {
    public ViewPager viewPager;
    public List<String> photos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_photo_view_list;
    }

    @Override
    public void initViews() {
        initBaseTitle("");
        viewPager = getViewNoClickable(R.id.vp_photo_view);
    }

    @Override
    public void initDatas() {
        photos = new Gson().fromJson(getIntent().getStringExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL_LIST"), new TypeToken<List<String>>() {
        }.getType());
        if (photos == null) {
            photos = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                Glide.with(mActivity).load(photos.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTVText((position + 1) + "/" + photos.size(), title_base_title);
            }
        });
        int index = getIntent().getIntExtra("COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM", 0);
        viewPager.setCurrentItem(index);
        setTVText((index + 1) + "/" + photos.size(), title_base_title);
    }
}
