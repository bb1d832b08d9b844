// Stand-in for ExoPlayer 2: source.hls.HlsMediaSource and its Factory. Loading reads the HLS
// playlist through the factory's DataSource and accepts it when it is an M3U playlist
// ("#EXTM3U"); segments are not decoded.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public void loadBlocking() throws PlaybackException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        String playlist;
        try {
            dataSource.open(new DataSpec(mediaItem.localConfiguration.uri));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != DataSource.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, n);
            }
            playlist = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Every read failure gets the network-connection code here, while ExoPlayer picks the
            // code by the kind of failure, such as an unspecified I/O error.
            throw new PlaybackException("Source error", e, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // Nothing more to release.
            }
        }
        // A leading byte order mark fails this check, while ExoPlayer's playlist parser skips one.
        if (!playlist.trim().startsWith("#EXTM3U")) {
            throw new PlaybackException("Input does not start with the #EXTM3U header.", null,
                    PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED);
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            if (dataSourceFactory == null) {
                throw new NullPointerException("dataSourceFactory must not be null");
            }
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            if (mediaItem.localConfiguration == null) {
                throw new NullPointerException("mediaItem has no URI");
            }
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
