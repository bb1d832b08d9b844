// Stand-in for the YouTube Android Player API: YouTubePlayerView. Like the real view, it plays
// through the YouTube app's player service: when that app (com.google.android.youtube) is not
// installed, initialize reports SERVICE_MISSING; otherwise it hands over a player that keeps the
// video it is given. Results come on the main thread.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    static final String SERVICE_PACKAGE = "com.google.android.youtube";

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof YouTubeBaseActivity)) {
            throw new IllegalStateException("A YouTubePlayerView can only be created with an Activity which extends YouTubeBaseActivity as its context.");
        }
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        boolean serviceInstalled;
        try {
            getContext().getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            serviceInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            serviceInstalled = false;
        }
        final boolean ready = serviceInstalled;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                listener.onInitializationSuccess(this, new Player(), false);
            } else {
                listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }

    /** The player the service hands over: it keeps the cued or loaded video. */
    static final class Player implements YouTubePlayer {
        String videoId;
        boolean playing;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            this.playing = false;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            this.playing = true;
        }
    }
}
