package listener;

import android.view.View;

import com.obvalin.hexue.activity.online.OnLineTalkInfoActivity;
import com.obvalin.hexue.entity.OnLineTalkInfoBean;

import app.core.AudioPlayer;

/**
 * Plays the topic's own audio in the header.
 */
public class TopicAudioClickListener implements View.OnClickListener {
    public final OnLineTalkInfoActivity activity;
    public final OnLineTalkInfoBean bean;

    public TopicAudioClickListener(OnLineTalkInfoActivity activity, OnLineTalkInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // the header is row 0 of the reply list, so scrolling it off screen stops the audio
        AudioPlayer.instance.playingPosition = 0;
        AudioPlayer.instance.play(activity.audioPlayView, bean.getData().docUrl, bean.getData().docTime);
    }
}
