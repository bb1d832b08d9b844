/*
 * Carries the share text and hashtags through Twitter authorization so the tweet can be composed
 * once a session exists. On success it passes the new session to the view's postTweet. On failure
 * it logs the exception and shows the view's sad dialog, so the user sees an outcome either way.
 */
package game.share;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import timber.log.Timber;

public final class TwitterAuthCallback extends Callback<TwitterSession> {
    public final BaseShareView shareView;
    public final String shareText;
    public final String[] hashtags;

    public TwitterAuthCallback(BaseShareView shareView, String shareText, String[] hashtags) {
        this.shareView = shareView;
        this.shareText = shareText;
        this.hashtags = hashtags;
    }

    @Override
    public final void failure(TwitterException exception) {
        Timber.e(exception);
        BaseShareView.showSadDialog(shareView);
    }

    @Override
    public final void success(Result<TwitterSession> twitterSessionResult) {
        TwitterSession session = twitterSessionResult.data;
        shareView.postTweet(session, shareText, this.hashtags);
    }
}
