// Stand-in for ExoPlayer's RangedUri (a segment's URI and byte range): only a type here.
package com.google.android.exoplayer.dash.mpd;

public final class RangedUri {
}
