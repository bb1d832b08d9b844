/*
 * Tests the YouTube screen, the stream screen for an ordered reward video, and the saving of a
 * video order record, all under Robolectric. One VideoApiStub serves the whole class: it starts
 * after TestServer.url() is called, its address goes into "vintom.url", and both the property and
 * the stub are restored after the last test. The YouTube tests choose their branch by whether a
 * package named com.google.android.youtube is installed in the shadow package manager. Stream
 * playback and the record save finish on other threads, so those tests poll through waitUntil,
 * which mixes real time with idling the main looper.
 */
package pl.welratec.wosp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.lifecycle.AppHolder;


import callback.VideoCallback;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import parse.callback.InstallationRegistrar;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.feature.network.endpoint.VintomVideoRequest;
import pl.welratec.wosp.ui.video.StreamVideoActivity;
import pl.welratec.wosp.ui.video.YoutubeActivity;
import video.VideoSaveListener;
import video.VideoStatus;
import vintom.VideoApiStub;

/** The YouTube screen (J7), the reward stream (J8) and the saved video order (J10). */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * Captured when the class loads, before startServers replaces the property, so stopServers can
     * restore it.
     */
    static final String RUN_VIDEO_API = System.getProperty("vintom.url", "http://127.0.0.1:18538/");
    private static VideoApiStub videoApi;

    @BeforeClass public static void startServers() {
        TestServer.url();
        videoApi = VideoApiStub.start();
        System.setProperty("vintom.url", videoApi.url());
    }

    @AfterClass public static void stopServers() {
        // Back to the run's own (loopback) address.
        System.setProperty("vintom.url", RUN_VIDEO_API);
        videoApi.stop();
    }

    /**
     * Each test instance takes the Robolectric application of its own run, whose shadow records
     * the activities started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void finaleVideoWithoutTheYoutubeAppOpensItsWebAddress() {
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class,
                new Intent(app, YoutubeActivity.class)).setup().get();
        // Running posted main-looper work lets the activity make its launch decision before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // With no YouTube package installed, the activity starts a VIEW intent for the watch
        // address and finishes itself.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.youtube.com/watch?v=8bcrLzlYf6U", web.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test public void finaleVideoIsCuedInTheEmbeddedPlayer() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Registering a package under the YouTube app's name makes the activity stay open and
        // start no other activity.
        shadowOf(app.getPackageManager()).installPackage(youtube);
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class,
                new Intent(app, YoutubeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        List<String> cued = new ArrayList<>();
        // Records each cue and load call in order, with load calls prefixed by "load ", so the
        // assertion can tell the two apart.
        YouTubePlayer player = new YouTubePlayer() {
            @Override public void cueVideo(String videoId) { cued.add(videoId); }
            @Override public void loadVideo(String videoId) { cued.add("load " + videoId); }
        };
        // Of the two calls, exactly one must cue the video and neither may load it; the expected
        // list holds a single plain id.
        activity.cueVideoIfNotRestored(player, true);
        activity.cueVideoIfNotRestored(player, false);
        assertEquals(List.of("8bcrLzlYf6U"), cued);
    }

    @Test public void orderedVideoStreamPlaysFromTheDeepLinkAndIsReleasedOnPause() {
        VideoStatus[] ordered = new VideoStatus[1];
        // The order goes to the class stub, so the returned video address points at a stream the
        // stub can serve; any error fails the test at once from inside the callback.
        new VintomVideoRequest(new OkHttpClient()).send("Ala", "20", new VideoCallback() {
            @Override public void onSuccess(VideoStatus status) { ordered[0] = status; }
            @Override public void onError(Exception exception) { throw new AssertionError(exception); }
        });

        // The video launcher the "streamVideo" deep link uses
        new AppHolder(12, app).openStreamVideo(ordered[0].getVideoUrl());
        // The launcher starts the activity through the application, so the intent is taken from
        // the app's shadow and then built into a real activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<StreamVideoActivity> controller =
                Robolectric.buildActivity(StreamVideoActivity.class, started).setup();
        StreamVideoActivity activity = controller.get();

        assertEquals(ordered[0].getVideoUrl(), activity.rewardUrl);
        // playWhenReady is already set when setup returns, but reaching STATE_READY needs the
        // stream to load, hence the polling.
        assertTrue(activity.player.getPlayWhenReady());
        waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);

        // Pausing must release the player and clear the field.
        controller.pause();
        assertNull(activity.player);
    }

    @Test public void unknownStreamClosesTheScreen() {
        Intent intent = new Intent(app, StreamVideoActivity.class)
                .putExtra("stream.reward.url", videoApi.url() + "video/hlsStreamUrl/none");
        StreamVideoActivity activity = Robolectric.buildActivity(StreamVideoActivity.class, intent).setup().get();
        waitUntil(activity::isFinishing);
    }

    @Test public void streamScreenWithoutAnAddressFinishes() {
        // A device stops the lifecycle of an activity that finishes in onCreate
        StreamVideoActivity activity = Robolectric.buildActivity(StreamVideoActivity.class,
                new Intent(app, StreamVideoActivity.class)).create().get();
        // Without the reward extra there is no address, so the activity finishes in onCreate and
        // never builds a player.
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test public void videoOrderIsSavedForThePushId() throws Exception {
        // One-element arrays let the anonymous listener write results that the test reads after
        // waiting.
        Exception[] outcome = {null};
        boolean[] saved = {false};
        new InstallationRegistrar().saveVideoRecord("push-1", "video7", new VideoSaveListener() {
            @Override public void onSaved() { saved[0] = true; }
            @Override public void onError(Exception e) { outcome[0] = e; }
        });
        // The save reports on another thread; waiting ends on either callback, and the error slot
        // must then still be empty.
        waitUntil(() -> saved[0] || outcome[0] != null);
        assertNull(outcome[0]);

        // Reads the row back from the "Vintom" class by the push id it was saved under; getFirst
        // throws when no row matches, which fails the test.
        ParseObject row = ParseQuery.getQuery("Vintom").whereEqualTo("oneSignalId", "push-1").getFirst();
        assertEquals("video7", row.getString("videoCode"));
    }

    /**
     * Polls for at most 5 s of real time; between checks it idles the main looper and sleeps 20 ms
     * so background threads can progress.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The timeout is checked before each round, so a condition that never holds fails with
            // "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
