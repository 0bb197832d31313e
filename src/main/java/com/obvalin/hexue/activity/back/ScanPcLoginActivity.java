/*
 * Confirms a desktop login for the ranId that ScanActivity passes as "id". The login button sends
 * GET /login/app/scanCodeConfirm with tag 100. Cancel, or a successful response, finishes with
 * result code 11, which makes ScanActivity close as well.
 */
package com.obvalin.hexue.activity.back;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;
import java.util.Map;

public class ScanPcLoginActivity extends BaseActivity {

    public String ranId;

    @Override
    public int getLayoutId() {
        return R.layout.ac_scan_pclogin;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("扫码登录");
        ranId = getIntent().getStringExtra("id");
        Button commit = getView(R.id.tv_login_pc);
        TextView cancel = getView(R.id.tv_cancel_login);
    }

    @Override
    public void onSuccess(int requestTag, Object requestResult) {
        super.onSuccess(requestTag, requestResult);
        // Any success reaching this override sets result 11; the only request sent from this
        // screen is tag 100.
        setResult(11);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, before the cancel and login branches.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel_login:
                setResult(11);
                finish();
                break;
            case R.id.tv_login_pc:
                Map<String, String> param = new HashMap<>();
                param.put("ranId", ranId);
                getDataByGet(100, "/login/app/scanCodeConfirm", param);
                break;
        }
    }
}
