// Stand-in for Twitter Kit (core): Logger.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String message);

    void e(String tag, String message, Throwable t);
}
