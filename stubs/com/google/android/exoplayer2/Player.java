// Stand-in for ExoPlayer 2: Player, its states and its Listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void prepare();

    void release();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /**
     * Only three callbacks here; ExoPlayer's Listener has many more.
     */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
