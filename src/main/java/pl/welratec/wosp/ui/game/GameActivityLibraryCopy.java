/*
 * Passes an activity result through three consumers in turn. A 121 request code swaps the
 * level-complete view for a new WinShareView. The result is then offered to a Twitter
 * authorization held in an AtomicReference, and only a matching stored code acts on it. Last, it
 * goes to the callback that callbackManager holds for the request code, or to one in the static
 * CallbackManagerImpl table.
 */
package pl.welratec.wosp.ui.game;

import butterknife.BindView;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import f.h_2;
import java.util.concurrent.atomic.AtomicReference;
import m1.r_2;
import pb.i_2;
import pb.p;
import analytics.AnalyticsTracker;
import di.ActivityComponentImpl;
import di.AppComponentImpl;
import logging.ErrorReporter;
import tracking.EventTracker;

/**
 * The first-commit form of the members of GameActivity that inlined library internals (under
 * their obfuscated names) and are now written with the libraries' public API. Kept aside as a
 * library copy: it is not compiled (see build-exclude/).
 */
final class GameActivityLibraryCopy {
    public AnalyticsTracker vibrationHelper;

    @BindView(R.id.quiz_question_number_container)
    public ViewGroup questionNumberContainer;

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == 121) {
            if (levelCompleteView != null) {
                parentFrameLayout.removeView(levelCompleteView);
                levelCompleteView = null;
            }
            WinShareView winShare = new WinShareView(this);
            parentFrameLayout.addView(winShare);
        }
        pb.n_2.b();
        TwitterAuthConfig authConfig = pb.n_2.b().d;
        pb.f_2 sessionManager = pb.n_2.b().a;
        r_2 authState = qb.e.a;
        i_2.b().a("Twitter", "onActivityResult called with " + requestCode + " " + responseCode);
        // An empty reference means no authorization is pending, so the result is only logged as an
        // error and left to the callback step.
        if (((AtomicReference) authState.s).get() == null) {
            i_2.b().b("Twitter", "Authorize not in progress", null);
        } else {
            qb.a_2 authHandler = (qb.a_2) ((AtomicReference) authState.s).get();
            if (authHandler != null) {
                boolean handled = true;
                // A different stored code leaves handled false, so the pending authorization stays
                // in place for its own result.
                if (authHandler.a != requestCode) {
                    handled = false;
                } else {
                    android.support.v4.media.a_2 authCallback = authHandler.c;
                    // With no callback set, a matching code still counts as handled, and the entry
                    // is cleared without reporting anything.
                    if (authCallback != null) {
                        // -1 is Activity.RESULT_OK; the four extras are read into the object
                        // passed to y, and user_id defaults to 0 when absent.
                        if (responseCode == -1) {
                            String token = data.getStringExtra("tk");
                            String secret = data.getStringExtra("ts");
                            String screenName = data.getStringExtra("screen_name");
                            long userId = data.getLongExtra("user_id", 0L);
                            authCallback.y(new i1.a_2(10,
                                    new p(userId, new TwitterAuthToken(token, secret), screenName),
                                    null));
                        } else {
                            // Any other result code goes to p, with the TwitterAuthException
                            // carried under auth_error when present, else a new one.
                            authCallback.p(data != null && data.hasExtra("auth_error")
                                    ? (TwitterAuthException) data.getSerializableExtra("auth_error")
                                    : new TwitterAuthException("Authorize failed."));
                        }
                    }
                }
                // Clearing after a match ends the authorization, so a later result is logged as
                // not in progress.
                if (handled) {
                    ((AtomicReference) authState.s).set(null);
                }
            }
        }
        // An instance callback wins. The static table is read inside a block synchronized on
        // CallbackManagerImpl.c, and only when there is no instance callback for the code.
        CallbackManagerImpl.Callback callback = (CallbackManagerImpl.Callback) callbackManager.a.get(requestCode);
        if (callback != null) {
            callback.a(data, responseCode);
        } else {
            CallbackManagerImpl.Callback staticCallback;
            synchronized (CallbackManagerImpl.c) {
                staticCallback = (CallbackManagerImpl.Callback) CallbackManagerImpl.b.get(requestCode);
            }
            if (staticCallback != null) {
                staticCallback.a(data, responseCode);
            }
        }
    }
}
