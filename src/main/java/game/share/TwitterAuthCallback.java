package game.share;

import com.twitter.sdk.android.core.TwitterException;

import pb.p;

import zg.ErrorReporter;

/**
 * Carries the share text and hashtags through authorization. Success posts the tweet; failure is
 * reported and shows the sad dialog.
 */
public final class TwitterAuthCallback extends android.support.v4.media.a_2 {
    public final BaseShareView shareView;
    public final String shareText;
    public final String[] hashtags;

    public TwitterAuthCallback(BaseShareView shareView, String shareText, String[] hashtags) {
        this.shareView = shareView;
        this.shareText = shareText;
        this.hashtags = hashtags;
    }

    @Override
    public final void p(TwitterException exception) {
        ErrorReporter.report(exception);
        BaseShareView.showSadDialog(shareView);
    }

    @Override
    public final void y(i1.a_2 twitterSessionResult) {
        p session = (p) twitterSessionResult.s;
        shareView.postTweet(session, shareText, this.hashtags);
    }
}
