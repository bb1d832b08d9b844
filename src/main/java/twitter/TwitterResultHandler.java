package twitter;

import io.reactivex.subjects.PublishSubject;

import pl.welratec.wosp.core.social.TwitterResult;

/**
 * App-wide stream of tweet-composer outcomes: TwitterResultsReceiver publishes, the share view
 * listens. One instance per app, so both sides meet.
 */
public final class TwitterResultHandler {
    public final PublishSubject<TwitterResult> results = PublishSubject.create();
}
