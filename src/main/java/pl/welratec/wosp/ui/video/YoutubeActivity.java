/*
 * Embeds a YouTube player for one fixed video id. onCreate sets videoId before initialize, so
 * cueVideoIfNotRestored and openVideoInApp can read it. openVideoInApp instead hands the video's
 * watch page to whatever handles a view intent, then closes this screen.
 */
package pl.welratec.wosp.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.di.AppComponent;

import pl.welratec.wosp.App;
import pl.welratec.wosp.xxiii.R;

import ui.cashanim.ScreenViewTracker;

import youtube.PlayerInitListener;

public class YoutubeActivity extends YouTubeBaseActivity implements PlayerInitListener {

    public YouTubePlayerView playerView;
    public String videoId;

    public ScreenViewTracker analytics;

    @Override
    public final void cueVideoIfNotRestored(YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so cueing is skipped; cueVideo loads
        // the video without starting playback.
        if (!wasRestored) {
            String videoId = this.videoId;
            player.cueVideo(videoId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponent component = ((App) getApplicationContext()).appComponent;
        this.analytics = new ScreenViewTracker(component.actionNavigatorProvider.get(), 2);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_youtube);

        YouTubePlayerView view = (YouTubePlayerView) super.findViewById(R.id.youtube_view);
        this.playerView = view;

        this.videoId = "8bcrLzlYf6U";
        view.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public final void onResume() {
        // Analytics are logged before super.onResume on every resume.
        ScreenViewTracker tracker = this.analytics;
        tracker.tracker.setScreen(this, "game_video");
        tracker.tracker.logEvent("game_video_view");

        super.onResume();
    }

    @Override
    public final void openVideoInApp() {
        this.playerView.setVisibility(View.INVISIBLE);

        Intent i = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW lets the system pick an app or a browser for the watch page built from
        // videoId.
        i.setData(Uri.parse(String.format("https://www.youtube.com/watch?v=%s", this.videoId)));
        startActivity(i);

        // Finishing after the launch means Back from the opened video does not return to the
        // hidden player.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

}
