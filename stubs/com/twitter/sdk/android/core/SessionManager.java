// Stand-in for Twitter Kit (core): SessionManager, the store of signed-in sessions.
package com.twitter.sdk.android.core;

public interface SessionManager<T> {
    T getActiveSession();

    void setActiveSession(T session);
}
