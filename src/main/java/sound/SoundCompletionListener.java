package sound;

import android.media.MediaPlayer;

/**
 * Releases a one-shot MediaPlayer once its sound has played.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
