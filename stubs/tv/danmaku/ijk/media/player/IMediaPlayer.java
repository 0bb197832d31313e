// Stand-in for ijkplayer's media player interface: only a type here.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
