/*
 * Shows a login note screen whose description view takes the "data" entry of a response map cast
 * from the request result in onSuccess, after initViews sets the title with empty strings.
 */
package com.obvalin.hexue.activity.login;

import app.base.BaseActivity;

import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

/**
 * 登录说明
 */
public class LoginNoteActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_loginnote;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("","");
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        HashMap<String,String> map = (HashMap<String, String>) object;
        setTVText(map.get("data"),R.id.tv_loginnote_desc);
    }
}
