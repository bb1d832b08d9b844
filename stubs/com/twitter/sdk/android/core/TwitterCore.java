// Stand-in for Twitter Kit (core): TwitterCore, holding the auth config and an in-memory session
// store (no signed-in user until an authorization succeeds).
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static volatile TwitterCore instance;

    private final TwitterAuthConfig authConfig;
    /**
     * Sessions live only in memory here, where Twitter Kit persists them in preferences, so none
     * survives a restart.
     */
    private final SessionManager<TwitterSession> sessionManager = new MemorySessionManager();

    TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) {
                    instance = new TwitterCore(Twitter.getInstance().config.twitterAuthConfig);
                }
            }
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    private static final class MemorySessionManager implements SessionManager<TwitterSession> {
        private volatile TwitterSession active;

        @Override
        public TwitterSession getActiveSession() {
            return active;
        }

        @Override
        public void setActiveSession(TwitterSession session) {
            active = session;
        }
    }
}
