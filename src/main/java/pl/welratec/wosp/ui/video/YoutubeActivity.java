package pl.welratec.wosp.ui.video;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.a_2;
import com.google.android.youtube.player.internal.c_2;
import com.google.android.youtube.player.internal.q_2;

import app.di.AppComponent;

import playback.EmbeddedPlayer;

import pl.welratec.wosp.App;
import pl.welratec.wosp.xxiii.R;

import precondition.Preconditions;

import youtube.PlayerInitListener;

/**
 * Plays a fixed video in the embedded player. openVideoInApp can instead hand it to an external
 * app and close this screen.
 */
public class YoutubeActivity extends a_2 implements PlayerInitListener {

    public YouTubePlayerView playerView;
    public String videoId;

    public AnalyticsTracker analytics;

    @Override
    public final void cueVideoIfNotRestored(EmbeddedPlayer player, boolean wasRestored) {
        // The video is cued only on a fresh start. A restored player keeps its own state.
        if (!wasRestored) {
            try {
                ((c_2) player.service).c();
            } catch (RemoteException e) {
                // RemoteException from the player service is rethrown as the unchecked q_2.
                throw new q_2(e);
            }
            String videoId = this.videoId;
            try {
                ((c_2) player.service).l0(videoId);
            } catch (RemoteException e) {
                throw new q_2(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        App app = App.instance;
        AppComponent component = ((App) getApplicationContext()).component;
        // Analytics is built before super.onCreate.
        this.analytics = new AnalyticsTracker(component.analyticsProvider.get(), 2);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_youtube);

        YouTubePlayerView view = (YouTubePlayerView) super.findViewById(R.id.youtube_view);
        this.playerView = view;

        // Throws if the key is null or empty.
        Preconditions.checkNotEmpty("Developer key cannot be null or empty", "YOUR_YOUTUBE_API_KEY");
        view.t.a(view, this);

        // cueVideoIfNotRestored reads this field, so it must be set before the video is cued.
        this.videoId = "8bcrLzlYf6U";
    }

    @Override
    public final void onResume() {
        AnalyticsTracker tracker = this.analytics;
        tracker.events.setScreen(this, "game_video");
        tracker.events.logEvent("game_video_view");

        super.onResume();
    }

    @Override
    public final void openVideoInApp() {
        // The player is hidden before leaving. finish() then keeps Back from returning to it.
        this.playerView.setVisibility(View.INVISIBLE);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(String.format("https://www.youtube.com/watch?v=%s", this.videoId)));
        startActivity(i);

        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

}
