package app.core;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plays the audio of one topic or reply row at a time. The row's audio view is selected while it
 * plays; the list tells which row plays and which rows are on screen.
 */
public class AudioPlayer {
    public static final AudioPlayer INSTANCE = new AudioPlayer();
    public static final AudioPlayer instance = INSTANCE;

    public int playingPosition = -1;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public MediaPlayer player;
    public View playingView;

    // A tap on the row that is playing stops it; any other tap plays that row instead.
    public void play(View view, CharSequence url, int seconds) {
        boolean samePlaying = player != null && view == playingView;
        stop();
        if (samePlaying) {
            return;
        }
        playingView = view;
        view.setSelected(true);
        player = new MediaPlayer();
        try {
            player.setDataSource(url.toString());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingView != null) {
            playingView.setSelected(false);
            playingView = null;
        }
    }

    // Once the playing row has scrolled off screen its view shows another row, so playing stops.
    public void refreshVisible(RecyclerView.Adapter<?> adapter, int audioViewId, int first, int last) {
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        if (player != null && (playingPosition < first || playingPosition > last)) {
            stop();
        }
    }

    public void updateVisibleItems(RecyclerView.Adapter<?> adapter, int audioViewId, int first, int last) {
        refreshVisible(adapter, audioViewId, first, last);
    }
}
