/*
 * initDatas parses the JSON extra into photos and hands them, with the start index, to an
 * EBookPageAdapter. A page-change listener keeps the title at position+1 over the list size.
 */
package com.obvalin.hexue.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.List;

import adapter.EBookPageAdapter;
import app.base.BaseActivity;

// Pages through the pictures of a JSON list of URLs or paths, from the given index; the title counts "n/total".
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
        // A missing extra makes Gson return null, so the pager gets an empty list instead.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTVText((position + 1) + "/" + photos.size(), title_base_title);
            }
        });
        int index = getIntent().getIntExtra("COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM", 0);
        viewPager.setAdapter(new EBookPageAdapter(mActivity, photos, index));
        viewPager.setCurrentItem(index);
        // The listener reacts only to later page changes, so the first title is set here: index 2
        // of 5 photos reads "3/5", and an empty list reads "1/0".
        setTVText((index + 1) + "/" + photos.size(), title_base_title);
    }
}
