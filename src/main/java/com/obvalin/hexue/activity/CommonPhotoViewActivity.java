/*
 * Shows one picture under an empty title: Glide loads the string extra
 * "COMMONPHOTOVIEWACTIVITY_PIC_URL", a URL or a file path, into the photo view once initDatas
 * runs.
 */
package com.obvalin.hexue.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;

/**
 * Shows one picture, given as a URL or file path in "COMMONPHOTOVIEWACTIVITY_PIC_URL".
 */
public class CommonPhotoViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_photo_view;
    }

    @Override
    public void initViews() {
        initBaseTitle("");
    }

    @Override
    public void initDatas() {
        ImageView photoView = getViewNoClickable(R.id.iv_photo_view);
        Glide.with(this).load(getIntent().getStringExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL")).into(photoView);
    }
}
