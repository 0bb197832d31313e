// Stand-in for ExoPlayer's ChunkSource: only a type here.
package chunk;

public interface ChunkSource {
}
