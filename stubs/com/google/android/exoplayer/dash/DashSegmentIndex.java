// Stand-in for ExoPlayer's DashSegmentIndex, which app.util.base.ResourceHolder implements (as a single-segment index).
package com.google.android.exoplayer.dash;

import com.google.android.exoplayer.dash.mpd.RangedUri;

public interface DashSegmentIndex {

    int getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(int segmentNum);

    long getDurationUs(int segmentNum, long periodDurationUs);

    RangedUri getSegmentUrl(int segmentNum);

    int getFirstSegmentNum();

    int getLastSegmentNum(long periodDurationUs);

    boolean isExplicit();
}
