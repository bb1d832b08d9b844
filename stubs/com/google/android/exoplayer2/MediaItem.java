// Stand-in for ExoPlayer 2: MediaItem and its Builder (a URI and its MIME type).
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Holds only the local configuration; ExoPlayer's MediaItem also has an id, metadata and live and
 * clipping settings.
 */
public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;

        LocalConfiguration(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setUri(String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(uri, mimeType));
        }
    }
}
