// Stand-in for ExoPlayer 2: the player behind ExoPlayer.Builder. prepare() goes to BUFFERING and
// loads the media source on a loader thread; the outcome comes back on the player's looper as
// READY, or as an error (back to IDLE). With no media, prepare() ends at once (ENDED). release()
// stops all reports. Frames are not decoded.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {
    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int loadGeneration;
    private boolean released;

    ExoPlayerImpl(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, 1);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        loadGeneration++;
        // New media drops the player back to IDLE here, so prepare() is needed again; ExoPlayer
        // keeps a prepared player prepared and moves it on to the new media.
        setState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        final MediaSource source = mediaSource;
        if (source == null) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        final int generation = ++loadGeneration;
        Thread loader = new Thread(() -> {
            PlaybackException error = null;
            try {
                source.loadBlocking();
            } catch (PlaybackException e) {
                error = e;
            }
            final PlaybackException failure = error;
            handler.post(() -> onLoaded(generation, failure));
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(int generation, PlaybackException error) {
        if (released || generation != loadGeneration) {
            return;
        }
        if (error == null) {
            setState(STATE_READY);
        } else {
            setState(STATE_IDLE);
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
        }
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    @Override
    public void release() {
        released = true;
        loadGeneration++;
        listeners.clear();
        playbackState = STATE_IDLE;
        mediaSource = null;
    }

    @Override
    public void addListener(Listener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        if (!released) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
