/*
 * Click handler for a row's praise icon that sends a praise request through the owning fragment
 * for that row's talk.
 */
package app.course;

import android.view.View;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.OnLineTalkBean;

public class PraiseClickListener implements View.OnClickListener {

    public final OnLineTalkFragment.TalkAdapter adapter;
    public final OnLineTalkBean.DataBean.ListBean talk;

    public PraiseClickListener(OnLineTalkFragment.TalkAdapter adapter, OnLineTalkBean.DataBean.ListBean talk) {
        this.adapter = adapter;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        // locked topics cannot be praised
        if (talk.isLock != 1) {
            // Code 253 routes the response to the fragment's onSuccess, which shows the message
            // and reloads page 1.
            adapter.fragment.sendRequest(253, "/courseOnlineTalk/addPrase",
                    a0_2.a("replyId", talk.id), CommonBean.class, true);
        }
    }
}
