package pl.welratec.wosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.share.ShareVideoActivity;
import pl.welratec.wosp.xxiii.R;

/** Starts the app as a device does (App, then MainActivity) against the Parse stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /** Starts the Parse stand-in and points the app's server setting at it, before App starts. */
    @BeforeClass
    public static void startServer() {
        TestServer.url();
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    public static void waitFor(MainActivity activity, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static final java.util.List<ActivityController<MainActivity>> STARTED = new java.util.ArrayList<>();

    /** Launches MainActivity as a device does; {@link #destroyStarted} ends it after the test. */
    static MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Destroying the activities stops their pending sync and splash work. */
    @After
    public void finishStarted() {
        destroyStarted();
    }

    static void destroyStarted() {
        for (ActivityController<MainActivity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    public static MainActivity startToMainScreen() throws InterruptedException {
        // The anthem: any sound resource is a playable one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = launch(null);
        waitFor(activity, () -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void startsThroughTheSplashToTheMainScreen() throws Exception {
        MainActivity activity = startToMainScreen();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("splash"));
        // First start: the onboarding shows over the main screen; skipping it leaves the main screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("onboarding"));
        activity.findViewById(R.id.onboarding_skip_confirm_name).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("onboarding"));
        assertFalse(activity.onboardingInteractor.storage.isOnboardingRequired());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_container).getVisibility());
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.bottom_tab_game, navigation.getSelectedItemId());

        screenshot(activity, "main");
        // The about tab's cards and a share overlay, for a look at their art.
        navigation.setSelectedItemId(R.id.bottom_tab_about);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity, "about");
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screenshot(share, "share");
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
