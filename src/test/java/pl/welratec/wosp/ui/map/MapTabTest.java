/*
 * Robolectric tests that use the map tab the way a user reaches it through the bottom navigation.
 * `openMap` starts MainActivity, waits for the splash fragment to leave, taps the map tab and then
 * waits until the cluster manager holds three events. `waitFor` polls a condition while draining
 * the main looper, so background results can arrive. `lookAt` centres the camera on a point, which
 * decides which events the list treats as in view. MapRulesTest reuses these helpers.
 */
package pl.welratec.wosp.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import events.EventItem;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.xxiii.R;

/** The map tab, opened from the bottom navigation as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    /** Sets the server's address before the first test's App starts Parse. */
    @BeforeClass
    public static void startServer() {
        TestServer.url();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds before failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass drains the main looper, then sleeps 20 ms so work on other threads can
            // post its results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, which would let the loop
                // run on.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app, taps the map tab and waits for the server's events on the map. */
    static MapFragment openMap(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        // The tab is tapped only after the splash fragment is gone.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null);
        activity.findViewById(R.id.bottom_tab_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
        // eventMarkerManager is null until the map is ready; three items means every event has
        // been loaded into the cluster manager.
        waitFor(() -> fragment.eventMarkerManager != null
                && fragment.eventMarkerManager.clusterManager.getAlgorithm().getItems().size() == 3);
        return fragment;
    }

    static void lookAt(MapFragment fragment, double latitude, double longitude) {
        // Zoom 9 frames a region around the point, and only events inside it count as in view.
        fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 9f));
    }

    @Test
    public void mapTabShowsTheServersEventsAsMarkers() {
        MapFragment fragment = openMap(Robolectric.buildActivity(MainActivity.class));
        lookAt(fragment, 52.23, 21.01);
        DefaultClusterRenderer<EventItem> renderer =
                (DefaultClusterRenderer<EventItem>) fragment.eventMarkerManager.clusterManager.getRenderer();
        for (EventItem item : fragment.eventMarkerManager.clusterManager.getAlgorithm().getItems()) {
            // Every item's marker sits at the item's own position.
            assertEquals(item.position, renderer.getMarker(item).getPosition());
        }
    }

    @Test
    public void listShowsTheEventsInView_andAnEmptyAreaShowsTheDialog() {
        MapFragment fragment = openMap(Robolectric.buildActivity(MainActivity.class));
        lookAt(fragment, 52.23, 21.01);
        fragment.showEventListButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event lies in the view around (52.23, 21.01), and the list opens expanded.
        assertEquals(1, fragment.eventListAdapter.items.size());
        assertEquals("Sample event A", ((EventItem) fragment.eventListAdapter.items.get(0)).title);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheetBehavior.getState());

        // There are no events near (0, -30), so the list button shows the dialog instead of a
        // list.
        lookAt(fragment, 0, -30);
        fragment.showEventListButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.getParentFragmentManager().findFragmentByTag("alertDialog"));
    }

    @Test
    public void pickingAnEventShowsItsBubble() {
        MapFragment fragment = openMap(Robolectric.buildActivity(MainActivity.class));
        lookAt(fragment, 50.06, 19.94);
        fragment.showEventListButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.eventRecyclerList;
        // The RecyclerView creates no child rows until it is measured and laid out, here at 480 by
        // 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Clicking the first row in view selects that event, shows its bubble and collapses the
        // sheet.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.bubbleMarkerView.getVisibility());
        assertEquals("Sample event B", fragment.bubbleMarkerPresenter.anchor.title);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.getState());

        // A tap on the map hides the bubble; another tap finds nothing to hide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        for (int tap = 0; tap < 2; tap++) {
            long time = android.os.SystemClock.uptimeMillis();
            fragment.bubbleMarkerView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            fragment.bubbleMarkerView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            // Only the first tap starts the fade, because after it the bubble is hidden and the
            // second tap has nothing to fade.
            assertEquals(tap == 0, fragment.bubbleMarkerView.fadeAnimator.isRunning());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }

    @Test
    public void findMeWithPermissionMovesTheCameraToTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        // With both location permissions granted, "find me" uses the location directly instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MapFragment fragment = openMap(Robolectric.buildActivity(MainActivity.class));
        Location fix = new Location("test");
        fix.setLatitude(54.35);
        fix.setLongitude(18.65);
        // Feeds a fixed location through the fragment's fused location client.
        LocationServices.FusedLocationApi.setMockLocation(fragment.googleApiClient, fix);
        fragment.getView().findViewById(R.id.map_find_me_button).performClick();
        // The location arrives asynchronously, so the test waits for the camera latitude before
        // checking the longitude.
        waitFor(() -> Math.abs(fragment.googleMap.getCameraPosition().target.latitude - 54.35) < 1e-6);
        assertEquals(18.65, fragment.googleMap.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void findMeWithoutPermissionExplainsAndAsksAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MapFragment fragment = openMap(controller);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        fragment.getView().findViewById(R.id.map_find_me_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mask keeps the low 16 bits, which carry the fragment's own request code 1234,
        // without the upper bits the fragment host adds.
        assertEquals(1234, shadowOf(controller.get()).getLastRequestedPermission().requestCode & 0xffff);
    }
}
