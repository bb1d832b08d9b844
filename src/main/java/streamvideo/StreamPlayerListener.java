package streamvideo;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import pl.welratec.wosp.ui.video.StreamVideoActivity;

import timber.log.Timber;

/**
 * Watches the reward stream: a stream that cannot be played is reported and closes the screen.
 */
public final class StreamPlayerListener implements Player.Listener {
    public final StreamVideoActivity activity;

    public StreamPlayerListener(StreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Timber.e(error);
        activity.finish();
    }
}
