/*
 * Plays an HLS stream whose address arrives in the launching intent under "stream.reward.url".
 * Each onResume builds and prepares a new ExoPlayer, and each onPause releases it. A player
 * therefore exists only while the screen is in the foreground, and playback starts again from the
 * beginning when the activity returns.
 */
package pl.welratec.wosp.ui.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import app.di.AppComponent;

import pl.welratec.wosp.App;
import pl.welratec.wosp.xxiii.R;

import streamvideo.StreamDataSourceFactory;
import streamvideo.StreamPlayerListener;

import ui.cashanim.ScreenViewTracker;

public class StreamVideoActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.stream_reward_video) public PlayerView exoPlayerView;

    public ExoPlayer player;
    public String rewardUrl;

    public ScreenViewTracker analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_reward);
        AppComponent component = ((App) getApplicationContext()).appComponent.self;
        analytics = new ScreenViewTracker(component.actionNavigatorProvider.get(), 2);
        // Bind after setContentView, since the binding looks up exoPlayerView in the inflated
        // layout.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("stream.reward.url")) {
            this.rewardUrl = bundle.getString("stream.reward.url");
        } else {
            // Without the url the activity finishes; when finish is called from onCreate, Android
            // goes straight to onDestroy, so onResume never runs without rewardUrl having been
            // read.
            finish();
        }
    }

    @Override
    public final void onPause() {
        ExoPlayer player = this.player;
        if (player != null) {
            // Release the player and everything it holds
            player.release();
            // Clearing the field lets the next onResume build a fresh player instead of touching a
            // released one.
            this.player = null;
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        ScreenViewTracker tracker = this.analytics;
        // The screen and the view event are logged on every resume, not only the first.
        tracker.tracker.setScreen(this, "transfer_video");
        tracker.tracker.logEvent("transfer_video_view");

        Context context = this.getApplicationContext();

        (this.player = new ExoPlayer.Builder(context).build()).setPlayWhenReady(true);

        exoPlayerView.setPlayer(this.player);

        exoPlayerView.hideController();

        // HLS media item for the reward stream
        Uri uri = Uri.parse(this.rewardUrl);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build();

        StreamDataSourceFactory dataSourceFactory = new StreamDataSourceFactory();
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

        // Replace the player's playlist with the HLS source
        this.player.setMediaSource(hlsMediaSource);

        this.player.prepare();

        ExoPlayer currentPlayer = this.player;
        StreamPlayerListener listener = new StreamPlayerListener(this);
        // Each resume attaches a new StreamPlayerListener to the player it just built.
        currentPlayer.addListener(listener);
    }
}
