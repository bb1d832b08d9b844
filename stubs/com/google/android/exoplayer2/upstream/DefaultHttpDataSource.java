// Stand-in for ExoPlayer 2: upstream.DefaultHttpDataSource, an HTTP GET through HttpURLConnection.
// The stand-in opens loopback hosts (127.0.0.1, localhost) only; any other host fails as if the
// device were offline, so nothing reaches the network.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public final class DefaultHttpDataSource implements DataSource {
    private HttpURLConnection connection;
    private InputStream stream;
    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IOException("Unsupported scheme: " + scheme);
        }
        String host = uri.getHost();
        if (host == null || !(host.equals("localhost") || InetAddress.getByName(host).isLoopbackAddress())) {
            throw new IOException("Unable to connect to " + host);
        }
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        int code = connection.getResponseCode();
        // A status outside 2xx throws a plain IOException here, whereas ExoPlayer throws
        // HttpDataSource.InvalidResponseCodeException, which carries the response code and
        // headers.
        if (code < 200 || code > 299) {
            connection.disconnect();
            connection = null;
            throw new IOException("Response code: " + code);
        }
        stream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = stream.read(buffer, offset, length);
        return n < 0 ? RESULT_END_OF_INPUT : n;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource();
        }
    }
}
