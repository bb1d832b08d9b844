// Stand-in for ExoPlayer 2: source.MediaSource, media a player can prepare.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;

public interface MediaSource {
    MediaItem getMediaItem();

    /** Stand-in step: loads what playback needs (on a loader thread); throws when it cannot. */
    void loadBlocking() throws PlaybackException;
}
