/*
 * Drives MainActivity under Robolectric through onboarding, a recreated screen, the alert dialog,
 * Back handling, deep links, an opened push and the toolbar logo, then checks views, saved
 * preferences and the intents the activity starts. Most tests start the screen through
 * AppStartTest helpers, and the @After hook destroys what those helpers started, so no activity
 * outlives its test. Posted work runs only when idle() moves the paused main looper's clock
 * forward, so every click or event that changes fragments is followed by idle() before anything is
 * asserted.
 */
package pl.welratec.wosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import app.notification.NotificationOpenedHandler;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import mainscreen.BackPressHandler;
import org.json.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.about.AboutUsFragment;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.home.GameDashboardFragment;
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;
import pl.welratec.wosp.xxiii.R;

/** Onboarding, dialogs, Back, deep links and the toolbar logo, started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Touching TestServer runs its static block, which starts the server that the app's Parse
     * client talks to; url() also resets click debouncing that an earlier class may have left
     * blocked.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.url();
    }

    @After
    public void finishStarted() {
        // Destroys the activities that AppStartTest started during the test.
        AppStartTest.destroyStarted();
    }

    /**
     * Moves the paused main looper 500 ms forward in fake time and runs every message due by then,
     * including delayed ones such as the click debounce.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void onboardingSuggestionIsChosenAndSavedAndCanBeReopened() throws Exception {
        MainActivity activity = AppStartTest.startToMainScreen();
        RecyclerView suggestions = activity.findViewById(R.id.onboarding_suggestions_view);
        // The suggestion list fills asynchronously, so the test waits for at least one bound child
        // before it reads the first name.
        AppStartTest.waitFor(activity, () -> suggestions.getChildCount() > 0);
        String name = ((TextView) suggestions.getChildAt(0)).getText().toString();
        // A tap on a suggestion copies its text into the name field, which the next assertion
        // compares.
        suggestions.getChildAt(0).performClick();
        assertEquals(name, ((EditText) activity.findViewById(R.id.onboarding_name_input)).getText().toString());
        // Confirming removes the onboarding fragment, stores the name under userName in the app's
        // preferences and updates the dashboard greeting.
        activity.findViewById(R.id.onboarding_skip_confirm_name).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("onboarding"));
        assertEquals(name, activity.getSharedPreferences("pl.welratec.wosp", 0).getString("userName", ""));
        TextView greeting = activity.findViewById(R.id.game_dashboard_hello_name);
        assertEquals("Cześć, " + name + "!", greeting.getText().toString());

        // The dashboard's change-name button reopens it: a typed name shows at once, an empty skip changes nothing.
        activity.findViewById(R.id.game_dashboard_change_name_button).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("onboarding"));
        EditText input = activity.findViewById(R.id.onboarding_name_input);
        input.setText("Halina");
        // IME_ACTION_DONE on the field confirms the typed name in the same way as the confirm
        // button, so the greeting shows the new name without another tap.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Cześć, Halina!", greeting.getText().toString());
        // Emitting SHOW_ONBOARDING straight into the interactor's event stream reopens onboarding
        // without going through the dashboard button.
        activity.onboardingInteractor.events.onNext(OnboardingInteractor.Event.SHOW_ONBOARDING);
        idle();
        ((EditText) activity.findViewById(R.id.onboarding_name_input)).setText("");
        // An empty name, once confirmed, closes onboarding and leaves the stored name and greeting
        // as they were.
        activity.findViewById(R.id.onboarding_skip_confirm_name).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("onboarding"));
        assertEquals("Cześć, Halina!", greeting.getText().toString());

        // Left (here by a rotation) right after a layout pass, before its scroll has run
        activity.onboardingInteractor.events.onNext(OnboardingInteractor.Event.SHOW_ONBOARDING);
        idle();
        activity.findViewById(R.id.onboarding_scroll_view).requestLayout();
        // Only 20 ms pass here, so the activity is recreated while the fragment's posted work is
        // still queued; the test passes if recreate() and the later idle() throw nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AppStartTest.STARTED.get(0).recreate();
        idle();
    }

    @Test
    public void aRecreatedMainScreenHighlightsTheTabItShows() throws Exception {
        AppStartTest.startToMainScreen();
        ActivityController<MainActivity> controller = AppStartTest.STARTED.get(0);
        controller.get().findViewById(R.id.bottom_tab_about).performClick();
        idle();
        // recreate() builds a new activity instance inside the same controller, so the old
        // activity reference must not be reused.
        MainActivity activity = controller.recreate().get();
        idle();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // After recreation the game tab is both selected and shown, even though About was open
        // before, so the highlight and the content fragment agree.
        assertEquals(R.id.bottom_tab_game, navigation.getSelectedItemId());
        assertTrue(shown instanceof GameDashboardFragment);
        // A further tap on About must still swap the content, which shows that the navigation
        // listener is attached to the new activity.
        activity.findViewById(R.id.bottom_tab_about).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AboutUsFragment);
    }

    @Test
    public void alertDialogShowsItsTextAndATapDismissesIt() {
        MainActivity activity = AppStartTest.launch(null);
        SadAlertDialog.newInstance("Tekst").show(activity.getSupportFragmentManager(), "alertDialog");
        idle();
        // The dialog is looked up by the tag it was shown with; its view exists only once idle()
        // has run the show transaction.
        SadAlertDialog dialog = (SadAlertDialog) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        assertEquals("Tekst", ((TextView) dialog.getView().findViewById(R.id.smiley_dialog_text)).getText().toString());
        // The tap goes to the dialog's background view, not a button, and that alone dismisses it.
        dialog.getView().findViewById(R.id.bg_smiley_alert).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alertDialog"));
    }

    /**
     * Fragment that handles Back by recording the call and nothing more.
     */
    public static class HandlingFragment extends Fragment implements BackPressHandler {
        boolean handled;

        @Override
        public void handleBackPress() {
            handled = true;
        }
    }

    @Test
    public void backGoesToAHandlerOverTheScreenOtherwiseClosesTheActivity() {
        MainActivity activity = AppStartTest.launch(null);
        HandlingFragment handler = new HandlingFragment();
        // commitNow attaches the handler synchronously, so it is in place before onBackPressed
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, handler).commitNow();
        // The handler takes the Back press, so the activity must not finish.
        activity.onBackPressed();
        assertTrue(handler.handled);
        assertFalse(activity.isFinishing());

        // Removes the fragment found in the content container, one synchronous commit at a time,
        // until findFragmentById returns null and no handler is left to take Back.
        for (Fragment top; (top = activity.getSupportFragmentManager().findFragmentById(android.R.id.content)) != null; ) {
            activity.getSupportFragmentManager().beginTransaction().remove(top).commitNow();
        }
        // With no handler left, Back falls through to the default behaviour and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the openScreen intent used as a deep link: screenToOpen chooses the screen,
     * newsScreenId is always news1, and a data URI is set only when data is not null.
     */
    static Intent deepLink(String screen, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("openScreen")
                .putExtra("screenToOpen", screen).putExtra("newsScreenId", "news1");
        return data == null ? intent : intent.setData(Uri.parse(data));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        MainActivity stats = AppStartTest.launch(deepLink("screenStats", null));
        // screenStats selects the recent tab in the bottom navigation.
        assertEquals(R.id.bottom_tab_recent, ((BottomNavigationView) stats.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        MainActivity news = AppStartTest.launch(deepLink("newsScreen", null));
        // newsScreen starts the RSS detail activity and passes newsScreenId on as rssEntryId.
        Intent rss = shadowOf(news).getNextStartedActivity();
        assertEquals("pl.welratec.wosp.ui.news.rss.RssDetailActivity", rss.getComponent().getClassName());
        assertEquals("news1", rss.getStringExtra("rssEntryId"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity video = AppStartTest.launch(deepLink("streamVideo", "http://127.0.0.1/stream.m3u8"));
        Intent stream = app.getNextStartedActivity();
        assertEquals("pl.welratec.wosp.ui.video.StreamVideoActivity", stream.getComponent().getClassName());
        // The stream address reaches the video activity as the stream.reward.url extra, not as
        // data.
        assertEquals("http://127.0.0.1/stream.m3u8", stream.getStringExtra("stream.reward.url"));
        // After handing the address on, MainActivity removes the data URI from its own intent.
        assertNull(video.getIntent().getData());

        MainActivity web = AppStartTest.launch(deepLink("screenWeb", "http://127.0.0.1/page"));
        Intent page = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/page", page.getDataString());
        // The page opens as a Custom Tabs view intent, which carries the session extra.
        assertTrue(page.hasExtra("android.support.customtabs.extra.SESSION"));
        assertNull(web.getIntent().getData());
    }

    @Test
    public void openedPushOpensItsScreenThroughMainActivity() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put("type", "news").put("id", "news7");
        // Builds an opened-notification result from a JSON payload and hands it to the handler
        // directly; a news push must become a MainActivity intent with screenToOpen newsScreen and
        // its id copied to newsScreenId.
        new NotificationOpenedHandler(app.analytics).notificationOpened(new OSNotificationOpenedResult(new OSNotification(data)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("newsScreen", intent.getStringExtra("screenToOpen"));
        assertEquals("news7", intent.getStringExtra("newsScreenId"));
    }

    @Test
    public void toolbarLogoClicksAndOpensThePlayWebsite() {
        MainActivity activity = AppStartTest.launch(null);
        activity.findViewById(R.id.main_toolbar_play_icon).performClick();
        idle(); // lets ButterKnife's debounce accept clicks again
        // The logo click plays the click sound on the sound manager's pool and opens the site as a
        // Custom Tabs intent with a toolbar colour.
        assertTrue(shadowOf(sound.SoundManager.soundPool).wasResourcePlayed(R.raw.sound_click));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://event.example/", page.getDataString());
        assertTrue(page.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR"));
    }
}
