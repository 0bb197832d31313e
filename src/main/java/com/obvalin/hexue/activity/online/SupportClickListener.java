/*
 * Sends a support request for the row's reply id through the activity. The activity returns
 * without a request when the topic is locked, and reloads the topic after success.
 */
package com.obvalin.hexue.activity.online;

import android.view.View;

import com.obvalin.hexue.entity.OnLineTalkInfoBean;

public class SupportClickListener implements View.OnClickListener {
  public final OnLineTalkInfoActivity.ReplyAdapter adapter;
  public final OnLineTalkInfoBean.DataBean.ReplyBean reply;

  public SupportClickListener(OnLineTalkInfoActivity.ReplyAdapter adapter, OnLineTalkInfoBean.DataBean.ReplyBean reply) {
    this.adapter = adapter;
    this.reply = reply;
  }

  @Override
  public void onClick(View view) {
    adapter.activity.supportReply(reply.id, true);
  }
}
