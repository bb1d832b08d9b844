// Stand-in for Twitter Kit (core): DefaultLogger, which writes to android.util.Log at or above its
// level.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String message) {
        if (Log.DEBUG >= logLevel) {
            Log.d(tag, message);
        }
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        if (Log.ERROR >= logLevel) {
            Log.e(tag, message, t);
        }
    }
}
