// Stand-in for ExoPlayer 2: ui.PlayerView. A dark frame holding a small controller: a status line
// that follows the player's state and a play/pause button that sets play-when-ready.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final LinearLayout controller;
    private final TextView status;
    private final Button playPause;
    private Player player;
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateController();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updateController();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            status.setText("Error");
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new LinearLayout(context);
        controller.setOrientation(LinearLayout.HORIZONTAL);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        playPause = new Button(context);
        playPause.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        controller.addView(playPause);
        controller.addView(status);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        updateController();
    }

    /**
     * This stub only listens for state changes and attaches no video surface, so the player's
     * video is never drawn, unlike ExoPlayer's PlayerView, which renders it. It also does not
     * check that it is called on the main thread.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
        updateController();
    }

    public void hideController() {
        controller.setVisibility(GONE);
    }

    public void showController() {
        controller.setVisibility(VISIBLE);
    }

    private void updateController() {
        if (player == null) {
            status.setText("");
            playPause.setText("Play");
            playPause.setEnabled(false);
            return;
        }
        playPause.setEnabled(true);
        playPause.setText(player.getPlayWhenReady() ? "Pause" : "Play");
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                status.setText("Buffering");
                break;
            case Player.STATE_READY:
                status.setText(player.getPlayWhenReady() ? "Playing" : "Paused");
                break;
            case Player.STATE_ENDED:
                status.setText("Ended");
                break;
            default:
                status.setText("");
                break;
        }
    }
}
