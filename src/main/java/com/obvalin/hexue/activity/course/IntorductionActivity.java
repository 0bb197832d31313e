/*
 * Shows a course introduction: the title and content text from the launching intent fill two text
 * views under a fixed header.
 */
package com.obvalin.hexue.activity.course;

import android.content.Intent;

import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;

public class IntorductionActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_introduction;
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // The extras are passed to setTVText as read, so a missing one arrives there as null.
        setTVText(title, R.id.tv_introduction_title);
        setTVText(content, R.id.tv_introduction_content);
    }

    @Override
    public void initViews() {
        initBaseTitle("课程简介");
    }
}
