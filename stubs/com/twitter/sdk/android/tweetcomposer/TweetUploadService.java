// Stand-in for Twitter Kit (tweet-composer): TweetUploadService. Instead of uploading, it keeps the
// tweet on this device (when the session has a token) and broadcasts the outcome to the app with
// the composer's actions.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.ArrayList;
import java.util.List;

public final class TweetUploadService {
    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";

    private static final List<String> posted = new ArrayList<>();

    private TweetUploadService() {
    }

    static void upload(Context context, TwitterAuthToken token, String text) {
        boolean ok = token != null && token.token != null && text != null && !text.isEmpty();
        if (ok) {
            synchronized (posted) {
                posted.add(text);
            }
        }
        broadcast(context, ok ? UPLOAD_SUCCESS : UPLOAD_FAILURE);
    }

    static void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
