/*
 * Forwards each click on its view to the held ContentsListVideoPlayer's clickStartIcon, so another
 * view can act as that player's start icon.
 */
package listener;

import android.view.View;

import com.obvalin.hexue.view.ContentsListVideoPlayer;

public class StartPauseClickListener implements View.OnClickListener {
    public final ContentsListVideoPlayer player;

    public StartPauseClickListener(ContentsListVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.clickStartIcon();
    }
}
