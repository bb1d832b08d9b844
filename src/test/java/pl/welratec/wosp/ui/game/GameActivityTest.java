/*
 * Plays the quiz through GameActivity's own views against a real QuizService. setUp gives every
 * media source a fixed length, creates the service and registers its binder, so the activity's
 * bindService connects to that same instance; tearDown destroys it. Each test launches one level
 * with the "GameActivityStage" extra, waits for the first question, then answers by clicking tiles
 * or by sending touches to the question image at points mapped through its image matrix. Two
 * clocks matter: idle moves the main looper's test clock for animations and posted work, while
 * waitUntil also sleeps in real time for the service's timers. Assertions read activity fields,
 * the service's remainingTime and the "pl.welratec.wosp" shared preferences.
 */
package pl.welratec.wosp.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import game.GameCompletedEvent;
import game.share.WinShareView;
import player.PlayerRegistrationTask;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import pl.welratec.wosp.data.service.QuizService;
import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.quiz.win.CrownWinView;
import pl.welratec.wosp.xxiii.R;
import question.QuizAnswer;
import question.QuizArea;
import question.QuizQuestion;
import repository.PlayerService;

/** The quiz game as the dashboard starts it: GameActivity for one level, bound to QuizService. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private Application app;
    private QuizService service;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's media player needs media info for a data source; this gives every source a
        // 600000 ms duration and no preparation delay, so sounds and loops can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        service = Robolectric.setupService(QuizService.class);
        // Binding to the QuizService component returns this service's binder, so the activity and
        // the test read one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QuizService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        service.onDestroy();
    }

    @Test
    public void levelPlayedToTheEndFinishesAndUnlocksTheNextLevel() {
        start(QuizLevelType.LEVEL_1);
        playToTheEnd();
        // The level-complete view must be attached to the activity's parent frame.
        assertSame(activity.parentFrameLayout, activity.levelCompleteView.getParent());
        // After level 1 the saved last stage number is 1 and the flag for having started playing
        // is set.
        assertEquals(1, prefs().getInt("quizLastStageNumber", 0));
        assertTrue(prefs().getBoolean("hasStartedPlaying", false));

        // Next loads LEVEL_2 in the same activity, starting with the countdown
        idle(3000);
        // The click must drop the level-complete view and switch to LEVEL_2 in place; its first
        // question, L2Q1, arrives asynchronously.
        activity.levelCompleteView.nextButton.performClick();
        assertNull(activity.levelCompleteView);
        assertEquals(QuizLevelType.LEVEL_2, activity.levelType);
        waitUntil(() -> activity.currentQuestion != null && activity.currentQuestion.code.equals("L2Q1"));
    }

    @Test
    public void lastLevelRegistersTheWinnerAndOffersSharing() {
        start(QuizLevelType.LEVEL_9);
        List<GameCompletedEvent> winners = new ArrayList<>();
        // Replaces the lifeController's PlayerService with one that records each winner event and
        // ignores player registration.
        activity.lifeController.players = new PlayerService() {
            @Override
            public void registerPlayer(PlayerRegistrationTask task) {
            }

            @Override
            public void registerWinner(GameCompletedEvent event) {
                winners.add(event);
            }
        };
        playToTheEnd();
        idle(3000);
        activity.levelCompleteView.nextButton.performClick();
        assertTrue(prefs().getBoolean("hasFinishedGame", false));
        // Finishing level 9 sets the finished flag and registers exactly one winner.
        assertEquals(1, winners.size());
        idle(2500);
        ViewGroup frame = activity.parentFrameLayout;
        // After another 2.5 s the share view must be the topmost child of the frame.
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof WinShareView);
    }

    @Test
    public void wrongAnswerCostsALifeAndReturnsToTheQuestion() {
        start(QuizLevelType.LEVEL_1);
        QuizQuestion question = activity.currentQuestion;
        idle(3000);
        // The 3 s idle lets the level's countdown finish before the first wrong tile is tapped.
        tile(wrongIndex(question)).performClick();
        idle(100);
        // A wrong answer vibrates for 500 ms and brings remainingTime, which counts lives here,
        // from 5 to 4.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(4, service.remainingTime);

        // Under Robolectric the punishment's fade-out ends on its first frame, so it is gone here
        idle(3000);
        assertNull(activity.lifeLostView);
        assertSame(question, activity.currentQuestion);
        assertTrue(tile(wrongIndex(question)).isSelected());
        // The tapped tile stays answered; the right one still counts
        tile(question.correctAnswers.get(0)).performClick();
        idle(100);
        // The correct tile moves the game on to the second question, L1Q2.
        assertEquals("L1Q2", activity.currentQuestion.code);
    }

    @Test
    public void losingAllLivesShowsTheLoseViewAndRestartReloadsTheLevel() {
        start(QuizLevelType.LEVEL_1);
        // The first question is answered so the lives are lost on the second, L1Q2.
        answer(activity.currentQuestion);
        assertEquals("L1Q2", activity.currentQuestion.code);
        idle(3000);
        for (int life = 0; life < 5; life++) {
            // A touch at (1,1) on the question image counts as a miss; each one costs a life, so
            // five take remainingTime from 5 to 0, with 3 s after each for the punishment view to
            // pass.
            touch(1, 1);
            idle(3000);
        }
        assertNotNull(activity.loseView);
        assertSame(activity.parentFrameLayout, activity.loseView.getParent());
        assertEquals(0, service.remainingTime);

        // Restart removes the lose view and reloads the level from L1Q1 with 5 lives.
        activity.loseView.restartButtonText.performClick();
        assertNull(activity.loseView);
        waitUntil(() -> activity.currentQuestion != null && activity.currentQuestion.code.equals("L1Q1"));
        assertEquals(5, service.remainingTime);
    }

    @Test
    public void aTweetFromTheLoseViewOfLevelFiveRestartsItWithSevenLives() {
        start(QuizLevelType.LEVEL_5);
        answer(activity.currentQuestion);
        idle(3000);
        for (int life = 0; life < 5; life++) {
            touch(1, 1);
            idle(3000);
        }
        activity.loseView.shareButtonText.performClick();
        // A signed-in session is set so the tweet button goes straight to the composer.
        TwitterAuthClient.setSignedInUser(new TwitterSession(new TwitterAuthToken("token", "secret"), 7L, "ala"));
        activity.shareView.twitterButton.performClick();
        ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) composer.findViewById(android.R.id.content)).getChildAt(0);
        // The Tweet button is found by its text among the composer layout's children and clicked.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button && "Tweet".contentEquals(((Button) layout.getChildAt(i)).getText())) {
                layout.getChildAt(i).performClick();
            }
        }
        // After the tweet the service gives 7 lives and a fragment tagged "happy" is shown.
        waitUntil(() -> service.remainingTime == 7);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("happy"));
    }

    @Test
    public void pauseButtonBackAndMenu() {
        start(QuizLevelType.LEVEL_1);
        idle(3000);
        activity.findViewById(R.id.quiz_pause_button).performClick();
        idle(100);
        assertNotNull(activity.pauseView);
        assertSame(activity.parentFrameLayout, activity.pauseView.getParent());

        // The player playing during the pause is kept; resuming starts a new loop and must release
        // this one to END.
        MediaPlayer paused = activity.player;
        activity.pauseView.findViewById(R.id.activity_game_pause_play_button).performClick();
        idle(100);
        assertNull(activity.pauseView);
        // The loop that the pause faded out is released for the new one
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // Back shows the pause view again, and its menu button then finishes the activity.
        activity.onBackPressed();
        idle(100);
        assertSame(activity.parentFrameLayout, activity.pauseView.getParent());
        activity.pauseView.findViewById(R.id.activity_game_pause_menu_button).performClick();
        assertTrue(activity.isFinishing());
        MediaPlayer last = activity.player;
        // Running the lifecycle to destroy must release the last player and stop the timer
        // animator.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        assertTrue(!activity.timerAnimator.isRunning());
    }

    @Test
    public void anImageAnswerWithoutItsPictureAndACrownDrawnBeforeItsStageDoNotCrash() {
        start(QuizLevelType.LEVEL_1);
        // An answer with empty text and a picture name that has no image must bind to a drawable
        // whose bitmap is null.
        QuizAnswer answer = new QuizAnswer();
        answer.text = "";
        answer.imageName = "missing.jpg";
        activity.answerAView.bind(activity.currentQuestion, answer, QuizAnswerIndex.A, 0);
        assertNull(((BitmapDrawable) activity.answerAView.backgroundImage.getDrawable()).getBitmap());

        // A CrownWinView built with null attributes and drawn on a 400×400 bitmap before any stage
        // is set must not throw.
        new CrownWinView(activity, null).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void leavingTheAppDuringTheCountdownPausesOnTheFirstQuestion() {
        launch(QuizLevelType.LEVEL_1);
        // Pausing right after launch, before the countdown ends, must already hold the first
        // question (index 0) and show the pause view.
        controller.pause();
        idle(100);
        assertNotNull(activity.currentQuestion);
        assertEquals(0, activity.currentQuestion.index);
        assertNotNull(activity.pauseView);
    }

    private void launch(QuizLevelType level) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivityStage", level);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
    }

    private void start(QuizLevelType level) {
        launch(level);
        // A launch becomes a started level only once the first question is loaded, after which 100
        // ms of posted work is run.
        waitUntil(() -> activity.currentQuestion != null);
        idle(100);
    }

    private void playToTheEnd() {
        // Answers until the level-complete view appears; a level must take exactly 10 questions,
        // and an eleventh fails at once instead of looping.
        int answered = 0;
        while (activity.levelCompleteView == null) {
            answer(activity.currentQuestion);
            answered++;
            assertTrue("too many questions", answered <= 10);
        }
        assertEquals(10, answered);
    }

    /** Answers the current question right through its views and waits for the next step. */
    private void answer(QuizQuestion question) {
        // Before each answer, 3 s on the test clock let the countdown or the previous question's
        // transition finish.
        idle(3000);
        switch (question.type) {
            case PERCEPTION:
                // A perception question first needs its image clicked and 3 s to pass before the
                // tiles take an answer.
                activity.questionImageView.performClick();
                idle(3000);
                // fall through: then it is answered like a knowledge question
            case KNOWLEDGE:
                tile(question.correctAnswers.get(0)).performClick();
                break;
            case SELECT:
                // A select question is answered by touching the drawn middle of each area once.
                for (QuizArea area : question.areas) {
                    touchDrawn(area.bounds);
                }
                break;
            case TAP:
                // A tap question takes two touches on each area.
                for (QuizArea area : question.areas) {
                    touchDrawn(area.bounds);
                    touchDrawn(area.bounds);
                }
                break;
        }
        // No current question after an answer means the level is ending, so the wait is for its
        // completion view.
        if (activity.currentQuestion == null) {
            waitUntil(() -> activity.levelCompleteView != null);
        }
    }

    private View tile(QuizAnswerIndex index) {
        // Maps A and B to their tiles; any other index gives the C tile.
        return index == QuizAnswerIndex.A ? activity.answerAView
                : index == QuizAnswerIndex.B ? activity.answerBView : activity.answerCView;
    }

    private static QuizAnswerIndex wrongIndex(QuizQuestion question) {
        // Returns the first index, in enum order, that is not a correct answer; a question where
        // every index is correct ends in an AssertionError.
        for (QuizAnswerIndex index : QuizAnswerIndex.values()) {
            if (!question.correctAnswers.contains(index)) {
                return index;
            }
        }
        throw new AssertionError();
    }

    /** Taps where the area's middle is drawn: the picture's pixel placed by the image view's matrix. */
    private void touchDrawn(Rect area) {
        // Rect centres are integers, so an area (0,0,100,100) gives (50,50); a matrix that scales
        // by 2 then maps it to (100,100) in view coordinates.
        float[] point = {area.centerX(), area.centerY()};
        activity.questionImageView.getImageMatrix().mapPoints(point);
        // The mapped point is truncated to whole pixels.
        touch((int) point[0], (int) point[1]);
    }

    private void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, with no matching ACTION_UP, and a 50 ms idle follows so its
        // effects run.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.questionImageView.dispatchTouchEvent(down);
        idle(50);
    }

    private android.content.SharedPreferences prefs() {
        // Opens the shared preferences file named "pl.welratec.wosp", the one the level flags and
        // stage number are read from.
        return app.getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE);
    }

    /** Runs the main looper on the test clock (animations, posted work). */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits in real time as well, for the service's timers. */
    private static void waitUntil(BooleanSupplier condition) {
        // Waits at most 8 s of real time; each round sleeps 50 ms and then idles 50 ms on the test
        // clock, so the test clock keeps pace with real time.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
        }
    }
}
