/*
 * Turns tweet composer broadcast actions into TwitterResult values and pushes each one onto the
 * results stream of a handler taken from the application's component. The handler is looked up
 * again on every broadcast, so the event goes to whatever instance the provider currently returns.
 */
package pl.welratec.wosp.core.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import twitter.TwitterResultHandler;

import pl.welratec.wosp.App;

public class TwitterResultsReceiver extends BroadcastReceiver {

    public TwitterResultHandler resultHandler;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The cast requires the application object to be App, or this line throws before any
        // action is checked.
        resultHandler = ((App) context.getApplicationContext()).appComponent.twitterResultHandlerProvider.get();

        // Actions are matched by exact string, and any other action emits nothing.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            resultHandler.results.onNext(TwitterResult.SUCCESS);
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            resultHandler.results.onNext(TwitterResult.FAILURE);
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            resultHandler.results.onNext(TwitterResult.CANCEL);
        }
    }
}
