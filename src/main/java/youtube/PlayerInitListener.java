package youtube;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * The player view's init listener in the screen's words: success cues the video, failure opens
 * it outside the app.
 */
public interface PlayerInitListener extends YouTubePlayer.OnInitializedListener {
    void cueVideoIfNotRestored(YouTubePlayer player, boolean wasRestored);

    void openVideoInApp();

    @Override
    default void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        cueVideoIfNotRestored(player, wasRestored);
    }

    @Override
    default void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        openVideoInApp();
    }
}
