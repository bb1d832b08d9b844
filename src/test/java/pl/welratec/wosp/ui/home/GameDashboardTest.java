/*
 * Tests the home dashboard that MainActivity shows in main_content. `open` writes the player's
 * progress into the "pl.welratec.wosp" preferences before building MainActivity, so the dashboard
 * reads it when it is first created. `tap` clicks a level at the centre of that level's own hit
 * area. The tests check the greeting, the player and winner counts the start-up sync copies from
 * the server's Statistics row, level locking with its sound, and the gate on the finale video.
 */
package pl.welratec.wosp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pl.welratec.wosp.AppStartTest;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.video.YoutubeActivity;
import pl.welratec.wosp.xxiii.R;

import sound.SoundManager;

/** The home tab as the app opens it (MainActivity's start tab), fed by the Parse stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameDashboardTest {
    /** Starts the Parse stand-in before Robolectric creates the first App. */
    @BeforeClass
    public static void serverUp() {
        TestServer.url();
    }

    /**
     * Kept as a field so each test can inspect the activities started by the same MainActivity
     * that `open` built.
     */
    MainActivity activity;

    /** Saves the player's progress as onboarding and GameActivity do, then starts the app. */
    GameDashboardFragment open(int lastStage, boolean finished) {
        // commit() writes synchronously, so the values are stored before the activity below reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("pl.welratec.wosp", 0).edit()
                .putString("userName", "Ala").putBoolean("onboardingSeen", true)
                .putInt("quizLastStageNumber", lastStage).putBoolean("hasFinishedGame", finished).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so pending fragment transactions finish before main_content is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (GameDashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    void tap(GameDashboardLevelsView levels, int levelId) {
        // Takes the view's own hit rectangle for that level and uses its centre, so the touch
        // lands inside whatever size the layout gives.
        Rect bounds = levels.hitAreas.get(levelId).bounds;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap on the custom view.
        levels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        levels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
    }

    @Test
    public void opensWithGreetingCountsAndProgress() throws Exception {
        Map<String, Object> params = Collections.singletonMap("deviceType", "android");
        // Two player registrations and one winner registration raise the server's counts, and
        // `stats` then holds the server's figures to compare with.
        ParseCloud.callFunction("registerPlayer", params);
        ParseCloud.callFunction("registerPlayer", params);
        ParseCloud.callFunction("registerWinner", params);
        ParseObject stats = ParseQuery.getQuery("Statistics").getFirst();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pl.welratec.wosp", 0);

        // The start's sync stores the server's counts; the game tab opened again shows them
        open(2, false);
        // The check is >= rather than ==, so stored counts that already exceed the server's
        // figures still pass; the wait ends once the sync has stored at least the server's winner
        // count.
        AppStartTest.waitFor(activity, () -> prefs.getInt("winnersAmount", 0) >= stats.getInt("winnersAmount"));
        assertTrue(prefs.getInt("playersAmount", 0) >= stats.getInt("playersAmount"));
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Switching to another tab and back recreates the dashboard, so it reads the counts stored
        // after start-up.
        tabs.setSelectedItemId(R.id.bottom_tab_about);
        tabs.setSelectedItemId(R.id.bottom_tab_game);
        shadowOf(Looper.getMainLooper()).idle();
        GameDashboardFragment dashboard = (GameDashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);

        assertEquals("Cześć, Ala!", dashboard.header.getText().toString());
        assertEquals(String.valueOf(prefs.getInt("playersAmount", 0)), dashboard.numberOfPlayers.getText().toString());
        assertEquals(String.valueOf(prefs.getInt("winnersAmount", 0)), dashboard.numberOfWinners.getText().toString());
        // A stored last stage of 2 appears as unlocked level 2 in the levels view.
        assertEquals(2, dashboard.gameDashboardLevelsView.unlockedLevel);
    }

    @Test
    public void unlockedLevelStartsGameForResultAndLockedOnePlaysLockedSound() {
        // With last stage 1, level id 1 is playable and level id 2 is locked.
        GameDashboardLevelsView levels = open(1, false).gameDashboardLevelsView;
        ShadowActivity shadow = shadowOf(activity);

        tap(levels, 1);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Level id 1 starts GameActivity for result with request code 100 and stage LEVEL_2.
        assertEquals(100, started.requestCode);
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(QuizLevelType.LEVEL_2, started.intent.getSerializableExtra("GameActivityStage"));

        tap(levels, 2);
        // A locked level starts nothing and plays the locked sound through SoundManager's shared
        // sound pool.
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.sound_locked));
    }

    @Test
    public void finaleVideoNeedsFinishedGame() {
        GameDashboardFragment dashboard = open(0, false);
        activity.findViewById(R.id.game_dashboard_play_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without hasFinishedGame the click shows a SadAlertDialog under "alertDialog", and no
        // activity starts.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alertDialog") instanceof SadAlertDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Sets the flag directly in preferences; the next click reads it when it runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("pl.welratec.wosp", 0).edit()
                .putBoolean("hasFinishedGame", true).commit();
        activity.findViewById(R.id.game_dashboard_play_video).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is static: let it reset
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(video);
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
    }
}
