/*
 * Exercises the share overlay on ShareVideoActivity, a BaseShareView that is the first child of
 * the parent layout, and the receiver that turns tweet-composer broadcasts into TwitterResult
 * values. Each test begins signed out, and a test that needs the composer sets USER on the auth
 * client. Timed behaviour is driven with idle(), which moves the paused main looper forward by a
 * given number of fake milliseconds.
 */
package pl.welratec.wosp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import game.share.BaseShareView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pl.welratec.wosp.App;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.core.social.TwitterResult;
import pl.welratec.wosp.ui.share.ShareVideoActivity;
import pl.welratec.wosp.ui.video.YoutubeActivity;
import pl.welratec.wosp.xxiii.R;

/** Sharing a result (J1-J6) on the share-after-video screen, and the composer-result receiver. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A fixed session that a test can install as the signed-in user so that a tap reaches the
     * composer.
     */
    private static final TwitterSession USER = new TwitterSession(new TwitterAuthToken("token", "secret"), 7L, "ala");
    private Application app;

    @BeforeClass public static void server() {
        TestServer.url();
    }

    @Before public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        // Clears both the auth client's signed-in user and the session manager's active session,
        // so sign-in fails unless a test sets USER.
        TwitterAuthClient.setSignedInUser(null);
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    @Test public void failedSignInShowsTheSadDialog() {
        ShareVideoActivity activity = shareScreen().get();
        // With nobody signed in, the tap fails sign-in, shows the dialog tagged sad and hides the
        // progress bar again.
        overlay(activity).twitterButton.performClick();
        idle(100);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sad"));
        assertEquals(View.GONE, overlay(activity).progressBar.getVisibility());
    }

    @Test public void cancelledTweetOnlyHidesTheProgress() {
        ShareVideoActivity activity = shareScreen().get();
        TwitterAuthClient.setSignedInUser(USER);
        overlay(activity).twitterButton.performClick();
        // Once signed in, the tap opens the composer directly, and its intent carries the share
        // text and hashtags.
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ukończyłem wszystkie poziomy quizu! http://share.example/app",
                composer.getStringExtra("EXTRA_TEXT"));
        assertEquals("#charity2021 #CharityQuiz", composer.getStringExtra("EXTRA_HASHTAGS"));
        // Finishing the composer without tweeting takes the cancel path: the progress bar is
        // hidden and neither the happy nor the sad dialog is shown.
        Robolectric.buildActivity(ComposerActivity.class, composer).setup().get().finish();
        idle(100);
        assertEquals(View.GONE, overlay(activity).progressBar.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("happy"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sad"));
    }

    @Test public void facebookShareReportsThroughOnFacebookShared() {
        ActivityController<ShareVideoActivity> controller = shareScreen();
        ShareVideoActivity activity = controller.get();
        boolean[] shared = {false};
        // An anonymous BaseShareView with the lose texts; onFacebookShared records the callback
        // and exit does nothing.
        BaseShareView view = new BaseShareView(activity, R.string.quiz_share_lose_text_1,
                R.string.quiz_share_lose_text_2, R.string.quiz_share_lose_text_3) {
            @Override public void exit() { }
            @Override public void onFacebookShared() { shared[0] = true; }
        };
        ((ViewGroup) activity.findViewById(R.id.activity_share_video_parent_layout)).addView(view);
        view.arrowRight.performClick();
        view.facebookButton.performClick();

        // The share dialog starts an activity for result, and that intent carries the quote, link
        // and hashtag checked below.
        Intent feed = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Prawie się udało. Gram dalej!", feed.getStringExtra(ShareDialog.EXTRA_QUOTE));
        assertEquals("http://share.example/app", feed.getStringExtra(ShareDialog.EXTRA_LINK));
        assertEquals("#charity2021", feed.getStringExtra(ShareDialog.EXTRA_HASHTAG));
        // Feeding RESULT_OK back to the activity reaches the view's onFacebookShared.
        shadowOf(activity).receiveResult(feed, Activity.RESULT_OK, new Intent());
        assertTrue(shared[0]);
    }

    @Test public void shareScreenOpensTheVideoAfterTwoSecondsAndClosesAfterSharing() {
        ActivityController<ShareVideoActivity> controller = shareScreen();
        ShareVideoActivity activity = controller.get();
        // At 1.9 s nothing has started; 200 ms later the video activity has started, with
        // FLAG_ACTIVITY_NEW_TASK set.
        idle(1900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, YoutubeActivity.class), video.getComponent());
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        overlay(activity).facebookButton.performClick();
        // After a share tap, leaving and returning to the screen (pause, then resume) finishes it.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test public void arrowsStopAtTheEndsAndHideThere() {
        ShareVideoActivity activity = shareScreen().get();
        BaseShareView view = overlay(activity);
        // The pager has three pages; on the first the left arrow is invisible, and a third tap to
        // the right stays on index 2 and hides the right arrow.
        assertEquals(View.INVISIBLE, view.arrowLeft.getVisibility());
        view.arrowRight.performClick();
        view.arrowRight.performClick();
        view.arrowRight.performClick();
        assertEquals(2, view.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, view.arrowRight.getVisibility());
        assertEquals(View.VISIBLE, view.arrowLeft.getVisibility());
        view.arrowLeft.performClick();
        assertEquals(View.VISIBLE, view.arrowRight.getVisibility());

        view.exitText.performClick();
        // The exit text finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test public void receiverPublishesEachComposerOutcome() {
        List<TwitterResult> results = new ArrayList<>();
        ((App) app).appComponent.twitterResultHandlerProvider.get().results.subscribe(results::add);
        for (String action : new String[] {"UPLOAD_SUCCESS", "UPLOAD_FAILURE", "TWEET_COMPOSE_CANCEL", "OTHER"}) {
            app.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer." + action).setPackage(app.getPackageName()));
        }
        idle(100);
        assertEquals(List.of(TwitterResult.SUCCESS, TwitterResult.FAILURE, TwitterResult.CANCEL), results);
    }

    /** Taps Tweet on the composer screen the share view opened. */
    private static void tweet(Intent composerIntent) {
        ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class, composerIntent).setup().get();
        // The buttons sit in the first child of the composer's content root; the one labelled
        // Tweet is found by its text and clicked.
        ViewGroup layout = (ViewGroup) ((ViewGroup) composer.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && "Tweet".contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        assertTrue(composer.isFinishing());
    }

    private ActivityController<ShareVideoActivity> shareScreen() {
        // Builds a new ShareVideoActivity and takes it through setup (create, start, resume).
        return Robolectric.buildActivity(ShareVideoActivity.class, new Intent(app, ShareVideoActivity.class)).setup();
    }

    private static BaseShareView overlay(ShareVideoActivity activity) {
        // The overlay is the first child of the parent layout.
        return (BaseShareView) ((ViewGroup) activity.findViewById(R.id.activity_share_video_parent_layout)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Polls the condition for up to 5 s of real time, idling 50 ms and sleeping 10 ms between
        // checks, and fails with timed out once the time is spent.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
