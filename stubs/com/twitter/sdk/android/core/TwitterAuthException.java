// Stand-in for Twitter Kit (core): TwitterAuthException, a failed authorization.
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    private static final long serialVersionUID = 1L;

    public TwitterAuthException(String message) {
        super(message);
    }
}
