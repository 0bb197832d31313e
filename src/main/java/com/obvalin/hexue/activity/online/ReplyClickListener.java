/*
 * Opens the reply page for one list row. A nested reply sends its parentId, so the new reply goes
 * under the top-level reply, while the addressed user is still the row's own author.
 */
package com.obvalin.hexue.activity.online;

import android.view.View;

import com.obvalin.hexue.entity.OnLineTalkInfoBean;

public class ReplyClickListener implements View.OnClickListener {
  public final OnLineTalkInfoActivity.ReplyAdapter adapter;
  public final OnLineTalkInfoBean.DataBean.ReplyBean reply;

  public ReplyClickListener(OnLineTalkInfoActivity.ReplyAdapter adapter, OnLineTalkInfoBean.DataBean.ReplyBean reply) {
    this.adapter = adapter;
    this.reply = reply;
  }

  @Override
  public void onClick(View view) {
    adapter.activity.openReplyPage(reply.isSon ? reply.parentId : reply.id, reply.userId, reply.userName, reply.isTeacher);
  }
}
