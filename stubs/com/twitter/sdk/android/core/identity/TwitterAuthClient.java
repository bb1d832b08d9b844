// Stand-in for Twitter Kit (core): identity.TwitterAuthClient. There is no Twitter app or web login
// here, so authorize() answers at once: with the signed-in user a test has set (which becomes the
// active session), or with a failure when there is none.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static volatile TwitterSession signedInUser;

    public TwitterAuthClient() {
    }

    /** Sets the user a later authorize() signs in (null: nobody is signed in, so it fails). */
    public static void setSignedInUser(TwitterSession session) {
        signedInUser = session;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            Twitter.getLogger().e("Twitter", "Cannot authorize, activity is finishing.", null);
            return;
        }
        TwitterSession session = signedInUser;
        if (session == null) {
            callback.failure(new TwitterAuthException("Authorize failed."));
        } else {
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session, null));
        }
    }

    /** authorize() never leaves an authorization waiting for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Twitter.getLogger().d("Twitter", "onActivityResult called with " + requestCode + " " + resultCode);
        Twitter.getLogger().e("Twitter", "Authorize not in progress", null);
    }
}
