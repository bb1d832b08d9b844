// Stand-in for Twitter Kit (core): Twitter, the kit's start-up and its logger.
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Unlike Twitter Kit's Twitter, it keeps only the config and sets up no executor or ID manager.
 */
public final class Twitter {
    private static volatile Twitter instance;
    private static final Logger DEFAULT_LOGGER = new DefaultLogger(Log.DEBUG);

    final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }

    static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public static Logger getLogger() {
        Twitter twitter = instance;
        return twitter == null || twitter.config.logger == null ? DEFAULT_LOGGER : twitter.config.logger;
    }
}
