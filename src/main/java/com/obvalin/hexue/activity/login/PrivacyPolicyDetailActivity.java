/*
 * Shows the privacy policy from a string resource under its title; nothing is loaded from the
 * server.
 */
package com.obvalin.hexue.activity.login;

import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;

/**
 * 隐私政策: the app's own text, readable before signing in.
 */
public class PrivacyPolicyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Shares the user agreement's layout; only the title and the text differ.
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initViews() {
        initBaseTitle("隐私政策");
    }

    @Override
    public void initDatas() {
        setTVText(getString(R.string.privacy_policy_content), R.id.tv_agreement_content);
    }
}
