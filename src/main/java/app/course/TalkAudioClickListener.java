/*
 * Click handler for a row's audio control. It records the clicked row and the visible row range on
 * the shared AudioPlayer, then plays the talk's clip into that control.
 */
package app.course;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.OnLineTalkBean;

import app.core.AudioPlayer;

public class TalkAudioClickListener implements View.OnClickListener {

    public final OnLineTalkFragment.TalkAdapter adapter;
    public final View view;
    public final OnLineTalkBean.DataBean.ListBean talk;
    public final BaseViewHolder holder;

    public TalkAudioClickListener(OnLineTalkFragment.TalkAdapter adapter,  View audioView, OnLineTalkBean.DataBean.ListBean talk, BaseViewHolder holder) {
        this.adapter = adapter;
        this.view = audioView;
        this.talk = talk;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AudioPlayer player = AudioPlayer.INSTANCE;
        // Read at click time rather than bind time, so the position reflects any insertion or move
        // since the row was bound.
        int position = holder.getAdapterPosition();
        int firstVisible = adapter.fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = adapter.fragment.layoutManager.findLastVisibleItemPosition();
        // All three positions are stored before play is called, so the player already has the
        // playing row and visible range when it starts.
        player.playingPosition = position;
        player.firstVisiblePosition = firstVisible;
        player.lastVisiblePosition = lastVisible;
        player.play(view, talk.docUrl, talk.docTime);
    }
}
