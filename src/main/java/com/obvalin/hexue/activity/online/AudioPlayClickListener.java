/*
 * Starts audio playback for one reply row when its audio view is tapped. Before playing, it
 * records in the shared AudioPlayer which adapter position is playing and which positions the list
 * currently shows.
 */
package com.obvalin.hexue.activity.online;

import android.view.View;

import app.core.AudioPlayer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.OnLineTalkInfoBean;

public class AudioPlayClickListener implements View.OnClickListener {
  public final OnLineTalkInfoActivity.ReplyAdapter adapter;
  public final View view;
  public final OnLineTalkInfoBean.DataBean.ReplyBean reply;
  public final BaseViewHolder holder;

  public AudioPlayClickListener(OnLineTalkInfoActivity.ReplyAdapter adapter, View view, OnLineTalkInfoBean.DataBean.ReplyBean reply, BaseViewHolder holder) {
    this.adapter = adapter;
    this.view = view;
    this.reply = reply;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    AudioPlayer player = AudioPlayer.instance;
    String docUrl = reply.docUrl;
    int docTime = reply.docTime;
    // Read when clicked rather than when bound, so it reflects the row's current place in the
    // list. It and the layout manager positions both use the adapter's numbering, header row
    // included.
    int adapterPosition = holder.getAdapterPosition();
    int firstVisiblePosition = adapter.activity.layoutManager.findFirstVisibleItemPosition();
    int lastVisiblePosition = adapter.activity.layoutManager.findLastVisibleItemPosition();
    // remember the clicked item and the visible range before playing
    player.playingPosition = adapterPosition;
    player.firstVisiblePosition = firstVisiblePosition;
    player.lastVisiblePosition = lastVisiblePosition;
    player.play(view, docUrl, docTime);
  }
}
