/*
 * Sends the typed words to the server and opens whatever screen it names. onClick posts them as
 * request 100. onSuccess turns the reply into an Intent by loading the named class by reflection
 * and copying each string extra into it.
 */
package com.obvalin.hexue.activity.main;

import android.content.Intent;
import android.widget.EditText;

import com.obvalin.hexue.entity.SpeechBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseActivity;

/**
 * Voice assistant. Stand-in for speech recognition: no recogniser runs here, so the words are
 * typed. The server reads them and answers with the screen to open (class name and extras).
 */
public class SpeechActivity extends BaseActivity {
    public EditText speechEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speech;
    }

    @Override
    public void initViews() {
        initBaseTitle("语音助手");
        speechEdit = getViewNoClickable(R.id.et_speech);
        setTVText("发送", getView(R.id.tv_speech_send));
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void onClick(int id) {
        // Blank input sends nothing, so no empty request reaches the server.
        if (id == R.id.tv_speech_send && areNotEmpty(getText(speechEdit))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", getText(speechEdit));
            getDataByPost(100, "/speech/getResult", params, SpeechBean.class, true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        SpeechBean.DataBean result = ((SpeechBean) data).data;
        // A reply with yesOk false counts as no match, even if it carries a resultVO.
        SpeechBean.DataBean.ResultVOBean found = result == null || !result.yesOk ? null : result.resultVO;
        if (found == null || areEmpty(found.clazz)) {
            toast("没有找到相关功能");
            return;
        }
        try {
            // clazz must be a fully qualified class name; an unknown one lands in the catch below
            // and shows the same toast as no match.
            Intent intent = new Intent(this, Class.forName(found.clazz));
            if (found.map != null) {
                for (Map.Entry<String, String> extra : found.map.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            toast("没有找到相关功能");
        }
    }
}
