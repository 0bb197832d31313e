/*
 * Shows the user agreement from a string resource under its title, with no server request.
 */
package com.obvalin.hexue.activity.login;

import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;

/**
 * 用户协议: the app's own text, readable before signing in.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // The privacy policy screen uses the same layout, so its view ids must stay common to
        // both.
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initViews() {
        initBaseTitle("用户协议");
    }

    @Override
    public void initDatas() {
        setTVText(getString(R.string.user_agreement_content), R.id.tv_agreement_content);
    }
}
