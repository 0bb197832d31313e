// Stand-in for a sparse-track record: the time of its last sample (Long.MIN_VALUE when it has none).
package timing;

public class SparseTrack {

    public long lastTimeUs;

    public SparseTrack(long lastTimeUs) {
        this.lastTimeUs = lastTimeUs;
    }
}
