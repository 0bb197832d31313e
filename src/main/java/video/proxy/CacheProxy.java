/*
 * Defines what a video cache backend must offer a player: starting a cache for a URL with headers
 * and a target file, checking or clearing cached data in a directory, registering listeners, and
 * releasing resources.
 */
package video.proxy;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface CacheProxy {

    boolean isEnabled();

    void startCache(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cacheFile);

    void addListener(Listener listener);

    boolean cachePreview(Context context,  File cacheDir, String videoUrl);

    void release();

    void clearCache(Context context, File cacheDir, String url);

    public interface Listener {
    }

}
