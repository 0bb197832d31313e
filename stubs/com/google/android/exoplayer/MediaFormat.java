// Stand-in for ExoPlayer v1's MediaFormat: a plain record of a track's format.
package com.google.android.exoplayer;

public class MediaFormat {

    public final String trackId;
    public final String mimeType;
    public final int bitrate;
    public final long durationUs;
    public final String language;

    public MediaFormat(String trackId, String mimeType, int bitrate, long durationUs, String language) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
        this.language = language;
    }

    // A text (caption) format.
    public static MediaFormat C(String trackId, String mimeType, int bitrate, long durationUs, String language) {
        return new MediaFormat(trackId, mimeType, bitrate, durationUs, language);
    }
}
