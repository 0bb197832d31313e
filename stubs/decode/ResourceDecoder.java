// Stands in for the segment-index interface that app.util.base.ResourceHolder serves under this name.
package decode;

import chunk.ChunkSource;

public interface ResourceDecoder {

    int getIndex(long sessionTimeUs, long sinkTimeUs);

    boolean isExplicit();

    int getFirstIndex();

    int getLastIndex(long sinkTimeUs);

    ChunkSource getChunkSource(int index);

    long getTimeUs(int index);

    long getDurationUs(int index, long durationUs);
}
