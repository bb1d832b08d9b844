/*
 * Talks to QuizService through its bound Messenger as a client would: every message carries a what
 * code, an arg1 and the client as replyTo, and each reply is recorded as a what/arg1/arg2 string.
 * send() idles the main looper after each message, so replies the service sends at once are
 * already in the list when it returns. Replies that arrive after a delay are polled for with
 * waitForReplies. Tests also read the service's state, remainingTime and delayTimer fields
 * directly.
 */
package pl.welratec.wosp.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timers.DelayedCommandTask;

/** QuizService's Messenger protocol: what it answers in each state. */
@RunWith(RobolectricTestRunner.class)
public class QuizServiceTest {
    private QuizService service;
    private Messenger messenger;
    /**
     * Replies in arrival order; a reply with what 22 and arg1 3 is stored as 22/3/0.
     */
    private final List<String> replies = new ArrayList<>();
    /**
     * The service answers to this Messenger, whose handler runs on the main looper, so a reply
     * lands in the list only when the looper is idled.
     */
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what + "/" + msg.arg1 + "/" + msg.arg2);
        }
    });

    @Before
    public void setUp() {
        // setupService creates the service, and the IBinder returned by onBind is wrapped in the
        // Messenger that the tests send to.
        service = Robolectric.setupService(QuizService.class);
        messenger = new Messenger(service.onBind(null));
    }

    @After
    public void tearDown() {
        // Destroys the service after each test.
        service.onDestroy();
    }

    @Test
    public void countdownCountsThreeTwoOneThenStartsTheGame() throws Exception {
        send(21, 212);
        // The four replies arrive one after another over time, so the test polls for all of them;
        // after the last one the service is in GAME with remainingTime 5.
        waitForReplies(4);
        assertEquals(List.of("22/3/0", "22/2/0", "22/1/0", "23/0/0"), replies);
        assertEquals(QuizState.GAME, service.state);
        assertEquals(5, service.remainingTime);
    }

    @Test
    public void leavingDuringTheCountdownStopsItAndLeavingInTheGamePauses() throws Exception {
        send(21, 211);
        waitForReplies(1);
        // A 31 sent right after the first countdown reply answers 33 with arg1 332 and leaves
        // remainingTime at 7.
        send(31, 0);
        assertEquals("33/332/0", replies.get(replies.size() - 1));
        assertEquals(7, service.remainingTime);
        send(14, 0);
        send(31, 0);
        assertEquals("33/331/0", last());
        send(81, 0);
        assertEquals("82/0/0", last());
        // After 11, neither 81 nor 31 gets a reply, so the reply count stays the same.
        send(11, 0);
        int count = replies.size();
        send(81, 0);
        send(31, 0);
        assertEquals(count, replies.size());
    }

    @Test
    public void wrongAnswersCostLivesUntilTheLevelIsLost() throws Exception {
        send(21, 212);
        waitForReplies(1);
        send(31, 0);
        send(14, 0);
        // Each 15 lowers the arg1 of the 61 reply by one: 4 after the first, 1 after four in
        // total, and the fifth answers 62 instead.
        send(15, 0);
        assertEquals("61/4/5", last());
        // 16 answers 63 even when sent twice, but after another 14 it gets no reply at all.
        send(16, 0);
        assertEquals("63/0/0", last());
        send(16, 0);
        assertEquals("63/0/0", last());
        send(14, 0);
        int count = replies.size();
        send(16, 0);
        assertEquals(count, replies.size());
        for (int i = 0; i < 3; i++) {
            send(15, 0);
        }
        assertEquals("61/1/5", last());
        send(15, 0);
        assertEquals("62/0/0", last());
    }

    @Test
    public void shareIsReportedForTheStateItWasOpenedIn() {
        // Before any 17, a 32 gets no reply; afterwards 32 answers 73 with the arg1 last sent with
        // 17.
        send(32, 0);
        assertTrue(replies.isEmpty());
        send(17, 712);
        send(32, 0);
        assertEquals("73/712/0", last());
        send(17, 711);
        send(32, 0);
        assertEquals("73/711/0", last());
    }

    @Test
    public void levelWonAndPerceptionTimeoutAreReportedAfterTheirDelays() throws Exception {
        send(41, 0);
        // The reply to 41 comes only after a delay, so the test polls for it before checking WIN.
        waitForReplies(1);
        assertEquals("42/0/0", last());
        assertEquals(QuizState.WIN, service.state);

        send(51, 511);
        // 51 creates delayTimer and 52 clears it, so the two DelayedCommandTasks are then run by
        // hand, and each adds one 53 reply.
        assertTrue(service.delayTimer != null);
        send(52, 0);
        assertTrue(service.delayTimer == null);
        new DelayedCommandTask(service, 2).run();
        new DelayedCommandTask(service, 3).run();
        idle();
        assertEquals(List.of("42/0/0", "53/511/0", "53/512/0"), replies);
    }

    /**
     * Sends one message with the client as replyTo and idles 10 ms so immediate replies are
     * delivered; a RemoteException fails the test.
     */
    private void send(int what, int arg1) {
        Message message = Message.obtain(null, what, arg1, 0);
        message.replyTo = client;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private String last() {
        return replies.get(replies.size() - 1);
    }

    /**
     * Polls for up to 6 s of real time, sleeping 50 ms and idling between checks; on timeout it
     * returns quietly and leaves the failure to the assertion that follows.
     */
    private void waitForReplies(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 6000;
        while (replies.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        // Moves the paused main looper 10 ms forward and runs what is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
