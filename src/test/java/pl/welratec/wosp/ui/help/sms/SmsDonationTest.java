/*
 * Robolectric tests for the donation SMS screen, plus the help tab's chooser that leads to it.
 * `open` builds an SmsActivity from the texts and images of SmsConfig.create but moves the send
 * window relative to the current clock. `touch` feeds raw press and release events to the send
 * button, and `idle` advances the main looper so delayed work runs without real waiting. Each test
 * then checks the next started activity, the time dialog's text or the logged analytics events.
 */
package pl.welratec.wosp.ui.help.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.welratec.wosp.AppStartTest;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.help.payu.TransferActivity;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.xxiii.R;

/** Sending a donation SMS from SmsActivity, with the config the help tab gives it. */
@RunWith(RobolectricTestRunner.class)
public class SmsDonationTest {
    /**
     * One day in milliseconds (86,400,000); offsets are whole multiples of it, so each window edge
     * sits a full day from now and small clock drift during a test cannot move a press across it.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void server() {
        // Runs before any test builds an activity, so the server address is set before the app
        // starts.
        TestServer.url();
    }

    /**
     * Copies every field of the resource-based config and replaces only the start and end dates
     * with now plus the given offsets. For example, open(false, DAY, 2 * DAY) gives a window that
     * opens tomorrow and closes the day after, so any press falls before it. The config reaches
     * the activity as the "smsConfig" extra, and setup() drives it through create, start and
     * resume.
     */
    static SmsActivity open(boolean premium, long startFromNow, long endFromNow) {
        SmsConfig resources = SmsConfig.create(RuntimeEnvironment.getApplication(), premium);
        long now = System.currentTimeMillis();
        SmsConfig config = new SmsConfig(resources.phoneNumber, resources.smsBody, resources.headerText,
                resources.descriptionHtml, resources.timeSpanText, resources.costText, resources.heartImageRes,
                resources.innerButtonImageRes, resources.outerButtonImageRes, new Date(now + startFromNow),
                new Date(now + endFromNow), premium);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsActivity.class).putExtra("smsConfig", config);
        return Robolectric.buildActivity(SmsActivity.class, intent).setup().get();
    }

    static void touch(View button, int action, float x, float y) {
        // Down time and event time are both the current uptime, so every call starts a fresh
        // gesture at (x, y) in the button's own coordinates.
        long time = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the given delay, so postDelayed work in the
        // activity fires at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String dialogText(SmsActivity activity) {
        // Reads the message of the dialog shown under the tag "smsTimeDialog"; if no such dialog
        // exists, the lookup returns null and the call throws, which also fails the test.
        return ((SadAlertDialog) activity.getSupportFragmentManager().findFragmentByTag("smsTimeDialog")).textView.getText().toString();
    }

    @Test
    public void theHelpTabOffersTheTransferAndBothSmsVariants() throws Exception {
        MainActivity activity = AppStartTest.startToMainScreen();
        // Expected target per chooser row: row 0 opens the transfer screen, and rows 1 and 2 both
        // open SmsActivity.
        String[] expected = {TransferActivity.class.getName(), SmsActivity.class.getName(), SmsActivity.class.getName()};
        for (int option = 0; option < 3; option++) {
            ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_tab_help);
            idle(100);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Clicks the row in the dialog's list the way a user tap would.
            shadowOf(dialog.getListView()).performItemClick(option);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[option], started.getComponent().getClassName());
            if (option > 0) {
                SmsConfig config = started.getParcelableExtra("smsConfig");
                // Only row 1 carries premium = true, so the flag is what tells the two SMS rows
                // apart.
                assertEquals(option == 1, config.premium);
            }
        }
        // After the last choice the bar is back on the game tab, not left on help.
        assertEquals(R.id.bottom_tab_game, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void releaseInsideTheWindowOpensTheSmsAppWithNumberAndBody() {
        SmsActivity activity = open(true, -DAY, DAY);
        // A premium config shows the premium header string.
        assertEquals(activity.getString(R.string.sms_premium_header),
                ((TextView) activity.findViewById(R.id.tv_help_header)).getText().toString());
        View button = activity.findViewById(R.id.bt_send_sms);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Touch and release at the same point inside the button count as one press.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // pressed again within the same turn: still one SMS
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // Waits 2.5 s so that a send scheduled after the release has time to run.
        idle(2500);

        Intent sms = shadowOf(activity).getNextStartedActivity();
        // Only one SMS intent is started, although the button was pressed twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number and body come from the premium resources through SmsConfig.create.
        assertEquals("smsto:70000", sms.getDataString());
        assertEquals("POMAGAM", sms.getStringExtra("sms_body"));
        assertTrue(FirebaseAnalytics.getInstance(activity).loggedEvents().contains("sms_premium_send"));
    }

    @Test
    public void outsideTheWindowTheSadDialogSaysTooEarlyOrTooLate() {
        // The window opens a day from now, so the press is too early and no SMS app starts.
        SmsActivity early = open(false, DAY, 2 * DAY);
        View button = early.findViewById(R.id.bt_send_sms);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        idle(2500);
        assertNull(shadowOf(early).getNextStartedActivity());
        assertTrue(dialogText(early).startsWith("Jesteś za wcześnie"));

        // The window closed a day ago, which selects the other dialog text.
        SmsActivity late = open(false, -2 * DAY, -DAY);
        button = late.findViewById(R.id.bt_send_sms);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        idle(2500);
        assertNull(shadowOf(late).getNextStartedActivity());
        assertTrue(dialogText(late).startsWith("Nic z tego"));
        // No send event is logged for the non-premium variant when the press is refused.
        assertTrue(!FirebaseAnalytics.getInstance(late).loggedEvents().contains("sms_play_send"));
    }

    @Test
    public void releaseAfterLeavingTheButtonSendsNothing() {
        SmsActivity activity = open(false, -DAY, DAY);
        View button = activity.findViewById(R.id.bt_send_sms);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving to (5000, 5000) leaves the button's bounds, so the later release does not count
        // as a press and no SMS starts.
        touch(button, MotionEvent.ACTION_MOVE, 5000, 5000);
        touch(button, MotionEvent.ACTION_UP, 5000, 5000);
        idle(2500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
