// Stand-in for ExoPlayer 2: util.MimeTypes.
package com.google.android.exoplayer2.util;

/**
 * Only the HLS playlist type is defined here, unlike ExoPlayer's much longer list of MIME types.
 */
public final class MimeTypes {
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";

    private MimeTypes() {
    }
}
