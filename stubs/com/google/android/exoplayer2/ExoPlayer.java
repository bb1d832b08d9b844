// Stand-in for ExoPlayer 2: ExoPlayer and its Builder.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);

    /**
     * Takes only a context, unlike ExoPlayer's Builder with its many setters.
     */
    final class Builder {
        private final Context context;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            if (buildCalled) {
                throw new IllegalStateException("build() may be called once");
            }
            buildCalled = true;
            return new ExoPlayerImpl(context);
        }
    }
}
