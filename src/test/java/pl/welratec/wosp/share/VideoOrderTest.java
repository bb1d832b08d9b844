/*
 * Tests that a video order sent through VintomVideoRequest reports its result to a VideoCallback,
 * against a VideoApiStub started before each test and published through the "vintom.url" system
 * property. The callback copies whatever it gets into the status and error fields, and the
 * assertions read those fields straight after send returns, so they expect the callback to have
 * run by then. Each test either uses the stub's address, points the property at a path the stub
 * does not serve, or swaps in an OkHttpClient whose interceptor answers without any network. After
 * each test the property returns to the run's value and the stub stops.
 */
package pl.welratec.wosp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import callback.VideoCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pl.welratec.wosp.feature.network.endpoint.VintomVideoRequest;
import pl.welratec.wosp.feature.network.exception.NetworkException;
import pl.welratec.wosp.feature.network.model.VideoStatusResult;
import video.VideoStatus;
import vintom.VideoApiStub;

/** Ordering a thank-you video (J9) against the video API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoOrderTest {
    /**
     * Read once when the class loads, before startApi overwrites the property, so stopApi can put
     * it back; it falls back to the loopback address when the property is unset.
     */
    static final String RUN_VIDEO_API = System.getProperty("vintom.url", "http://127.0.0.1:18538/");
    private VideoApiStub api;
    private VideoStatus status;
    private Exception error;

    /**
     * JUnit makes a new test instance per test, so status and error start null in every test and
     * only this test's outcome lands in them.
     */
    private final VideoCallback callback = new VideoCallback() {
        @Override public void onSuccess(VideoStatus s) { status = s; }
        @Override public void onError(Exception e) { error = e; }
    };

    @Before public void startApi() {
        api = VideoApiStub.start();
        // The request takes its base address from this property, which is why a later test can
        // redirect it by changing only the property.
        System.setProperty("vintom.url", api.url());
    }

    @After public void stopApi() {
        // Back to the run's own (loopback) address.
        System.setProperty("vintom.url", RUN_VIDEO_API);
        api.stop();
    }

    @Test public void orderReturnsTheVideoAndItsStream() {
        new VintomVideoRequest(new OkHttpClient()).send("Ala", "50", callback);

        assertNull(error);
        assertEquals("video1", status.getId());
        assertEquals(VideoStatusResult.PROCESSING, status.getStatus());
        // The stream address is the stub's base address followed by video/hlsStreamUrl/ and the
        // video id, so a base ending in "/" gives ".../video/hlsStreamUrl/video1".
        assertEquals(api.url() + "video/hlsStreamUrl/video1", status.getVideoUrl());
        // The stub records each order body as JSON, and index 0 is the single order this test
        // sends.
        assertEquals("Ala", api.orders().get(0).get("name").getAsString());
        assertEquals("50", api.orders().get(0).get("donation").getAsString());
        assertEquals("DEMO2023STREAM", api.orders().get(0).get("projectCode").getAsString());
    }

    @Test public void refusedOrderReachesOnError() {
        // With missing/ appended the stub answers 404, and send must turn that into a
        // NetworkException whose message starts with the response code.
        System.setProperty("vintom.url", api.url() + "missing/");
        new VintomVideoRequest(new OkHttpClient()).send("Ala", "50", callback);

        assertTrue(error instanceof NetworkException);
        assertTrue(error.getMessage().startsWith("Response code: 404"));
        assertNull(status);
    }

    @Test public void unreadableAnswerReachesOnError() {
        // The interceptor returns a canned 200 response with an HTML body and never reaches a
        // server, so the body cannot be read as a video status; only the arrival of some error is
        // checked, not its type.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("<html>busy</html>", MediaType.get("text/html"))).build()).build();
        new VintomVideoRequest(client).send("Ala", "50", callback);

        assertTrue(error != null);
        assertNull(status);
    }

    @Test public void unknownStatusIsUnknown() {
        // The JSON is well formed but its status value QUEUED is not one the mapping knows, and
        // that must give UNKNOWN rather than an error.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"code\":\"x1\",\"status\":\"QUEUED\"}", MediaType.get("application/json"))).build()).build();
        new VintomVideoRequest(client).send("Ala", "50", callback);

        assertEquals(VideoStatusResult.UNKNOWN, status.getStatus());
    }
}
