/*
 * Checks the rules the start depends on: a full start registers the installation and stores the
 * synced statistics, a failed registration leaves the flag unset, sync errors and a timeout still
 * remove the splash, the quiz bank has a fixed layout, and App.onCreate resets a finished game.
 * Tests read and seed the app's shared preferences file directly through prefs().
 */
package pl.welratec.wosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.parse.ParseException;
import com.parse.ParseQuery;

import io.reactivex.Single;

import java.time.Duration;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.welratec.wosp.ui.MainActivity;
import question.QuizRepository;
import registration.AppRegistrationTask;

/** The rules the start rests on: registration, the initial sync, its error paths, the quiz bank. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    @BeforeClass
    public static void startServer() {
        // Starts the test server once for the class and resets click debouncing.
        TestServer.url();
    }

    @After
    public void finishStarted() {
        AppStartTest.destroyStarted();
    }

    SharedPreferences prefs() {
        // The same preferences file the app and MainScreenJobsTest use, opened in private mode
        // (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("pl.welratec.wosp", 0);
    }

    @Test
    public void startRegistersTheInstallationAndStoresTheSyncedStatistics() throws Exception {
        MainActivity activity = AppStartTest.startToMainScreen();
        // Registration completes after the main screen appears, so the test waits for the flag
        // before it asserts.
        AppStartTest.waitFor(activity, () -> prefs().getBoolean("isAppRegistered", false));
        assertTrue(prefs().getBoolean("isAppRegistered", false));
        // A positive installationsAmount on the server's Statistics object shows that the
        // registration reached the server.
        assertTrue(ParseQuery.getQuery("Statistics").getFirst().getInt("installationsAmount") > 0);
        // Both values come from the server's seed data and are copied into preferences by the
        // initial sync.
        assertEquals(1000, prefs().getInt("moneyAmount", 0));
        assertEquals("Sample amount", prefs().getString("moneyAmountDescription", ""));
    }

    @Test
    public void failedRegistrationLeavesTheTaskForTheNextStart() {
        // onError is called directly with a ParseException instead of running the task.
        new AppRegistrationTask(RuntimeEnvironment.getApplication()).onError(new ParseException(100, "offline"));
        assertFalse(prefs().getBoolean("isAppRegistered", false));
    }

    @Test
    public void syncErrorsAndTimeoutStillEndTheSplash() {
        // Three kinds of error, a Parse failure, a timeout and an unexpected exception, each go
        // through handleSyncError on a new activity, and 100 ms later the splash fragment must be
        // gone.
        for (Throwable error : new Throwable[] {new ParseException(100, "offline"), new TimeoutException(), new IllegalStateException()}) {
            MainActivity activity = AppStartTest.launch(null);
            MainActivity.handleSyncError(activity, error);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("splash"));
        }
    }

    @Test
    public void quizBankIsSortedByStageWithTenQuestionsEach() {
        QuizRepository bank = QuizRepository.instance;
        // Entries are in stage order, ten per stage: entry i is stage i / 10 and question i % 10
        // within it, so entry 37 is stage 3, question 7.
        assertEquals(90, bank.entries.size());
        for (int i = 0; i < bank.entries.size(); i++) {
            assertEquals(i / 10, bank.entries.get(i).level.getIndex());
            assertEquals(i % 10, bank.entries.get(i).index);
        }
    }

    @Test
    public void finishedGameIsResetWhileTheLastStageIsNotReached() {
        // commit() writes synchronously, so the seeded values are in place before onCreate reads
        // them.
        prefs().edit().putBoolean("hasFinishedGame", true).putInt("quizLastStageNumber", 3).commit();
        App app = (App) RuntimeEnvironment.getApplication();
        // Runs onCreate again on the live application so that its start-up checks read the seeded
        // values.
        app.onCreate();
        assertFalse(prefs().getBoolean("hasFinishedGame", true));
    }
}
