// Stand-in for ExoPlayer's TrackOutput: receives a track's format, sample bytes and sample timing.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.ParsableByteArray;

public interface TrackOutput {

    void format(MediaFormat format);

    // Must consume length bytes of data.
    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
