// Stand-in for ExoPlayer v1's MediaFormat: a track's format, of which the app reads nothing.
package com.google.android.exoplayer;

public class MediaFormat {

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate, long durationUs, String language) {
        return new MediaFormat();
    }
}
