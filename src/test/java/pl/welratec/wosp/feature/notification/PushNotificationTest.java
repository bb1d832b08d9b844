/*
 * Hands notification payloads to OneSignal through deliverOpened and deliverReceived and checks
 * what the app does with them. An opened push starts MainActivity with screen extras and logs a
 * notification_open analytics event whose item name is the push's label. A received push starts an
 * activity only for the video type, tested against a news push.
 */
package pl.welratec.wosp.feature.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.MainActivity;

/** Pushes handed to the push stand-in after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @BeforeClass
    public static void server() {
        // Starts the test server for the class and resets click debouncing.
        TestServer.url();
    }

    /**
     * Common check for an opened push: the started intent must target MainActivity and the last
     * notification_open parameters must carry the expected label; the intent is returned for
     * checks that depend on the type.
     */
    static Intent opened(JSONObject data, String label) {
        OneSignal.deliverOpened(new OSNotification(data));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(label, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .lastParams("notification_open").getString(FirebaseAnalytics.Param.ITEM_NAME));
        return intent;
    }

    @Test
    public void anOpenedPushOfEachTypeOpensItsScreenAndIsLogged() throws Exception {
        // Each type maps to its own screen and label, such as statistics to screenStats and
        // webview to screenWeb with the label website; an unknown type is logged as app and opens
        // MainActivity with no action.
        assertEquals("screenStats", opened(new JSONObject().put("type", "statistics"), "statistics").getStringExtra("screenToOpen"));
        Intent news = opened(new JSONObject().put("type", "news").put("id", "n1"), "news");
        assertEquals("n1", news.getStringExtra("newsScreenId"));
        Intent video = opened(new JSONObject().put("type", "video").put("url", "http://127.0.0.1/v.m3u8"), "video");
        assertEquals("streamVideo", video.getStringExtra("screenToOpen"));
        // For a video push the URL travels as the intent's data.
        assertEquals("http://127.0.0.1/v.m3u8", video.getDataString());
        Intent web = opened(new JSONObject().put("type", "webview").put("url", "http://127.0.0.1/page"), "website");
        assertEquals("screenWeb", web.getStringExtra("screenToOpen"));
        Intent app = opened(new JSONObject().put("type", "other"), "app");
        assertNull(app.getAction());
    }

    @Test
    public void aReceivedVideoPushOpensTheStreamAndOthersOpenNothing() throws Exception {
        OneSignal.deliverReceived(new OSNotification(new JSONObject().put("type", "news").put("id", "n1")));
        // A received news push starts nothing, so the queue of started activities stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        OneSignal.deliverReceived(new OSNotification(new JSONObject().put("type", "video").put("url", "http://127.0.0.1/v.m3u8")));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("streamVideo", intent.getStringExtra("screenToOpen"));
        assertEquals("http://127.0.0.1/v.m3u8", intent.getDataString());
    }
}
