/*
 * ExoPlayer data source factory that hands every request to one shared DefaultHttpDataSource
 * factory with its default settings.
 */
package streamvideo;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Loads the reward stream's playlists and segments over HTTP.
 */
public final class StreamDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();

    @Override
    public DataSource createDataSource() {
        // Each call yields a new HTTP source.
        return httpFactory.createDataSource();
    }
}
