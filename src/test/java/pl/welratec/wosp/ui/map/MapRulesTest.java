/*
 * Tests the rules beneath the map tab. MapEventPageCallback turns a Parse page into MapEvents with
 * defaults for missing fields and fetches the next page after a full one. A permanently denied
 * location permission is remembered, and the camera position is saved and restored across
 * activities. The class reuses MapTabTest's server setup, `openMap` and `waitFor`, so both classes
 * prepare the app the same way.
 */
package pl.welratec.wosp.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import events.MapEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import parse.callback.MapEventPageCallback;
import parse.callback.MapEventRepository;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.xxiii.R;

/** The rules the map tab rests on: paging, permission memory, the saved camera. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    @BeforeClass
    public static void startServer() {
        // Delegates to MapTabTest so both classes set the server address the same way.
        MapTabTest.startServer();
    }

    @Test
    public void aFullPageFetchesTheNextOne_andMissingFieldsGetDefaults() {
        // Starts the app before any ParseObject is created, so Parse is set up first.
        Robolectric.buildActivity(MainActivity.class).setup();
        List<ParseObject> page = new ArrayList<>();
        // 2000 rows make a full page, which leads the callback to fetch the following page.
        for (int i = 0; i < 2000; i++) {
            ParseObject row = ParseObject.create("MapEvent");
            row.setObjectId("e" + i);
            row.put("name", "n" + i);
            row.put("startDate", new Date(0));
            row.put("location", new ParseGeoPoint(50, 20));
            page.add(row);
        }
        ParseObject bareRow = ParseObject.create("MapEvent");
        bareRow.setObjectId("bare");
        // Row 0 is replaced by a row that has only an id, to check the defaults for missing
        // fields.
        page.set(0, bareRow);
        List<List<MapEvent>> batches = new ArrayList<>();
        // Starts at offset 0; batches::add collects each page the callback delivers.
        new MapEventPageCallback(batches::add, new MapEventRepository(), 0).done(page, null);
        // The second page comes back asynchronously, so the test waits until two batches have
        // arrived.
        MapTabTest.waitFor(() -> batches.size() == 2);
        assertEquals(2000, batches.get(0).size());
        MapEvent bare = batches.get(0).get(0);
        assertEquals("", bare.name);
        assertEquals("", bare.text);
        // A missing location becomes latitude 0, and a missing name or text becomes an empty
        // string.
        assertEquals(0f, bare.location.latitude, 0f);
        // Rows that have a point keep it; longitude 20 is compared within a float tolerance.
        assertEquals(20f, batches.get(0).get(1).location.longitude, 1e-4f);
        // The seed's three events lie before row 2000, so the next page is empty and ends the chain.
        assertEquals(0, batches.get(1).size());
    }

    @Test
    public void aDenialWithoutRationaleIsRemembered_andFindMeThenOffersTheSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MapFragment fragment = MapTabTest.openMap(controller);
        fragment.getView().findViewById(R.id.map_find_me_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers with the request code the activity actually used.
        int requestCode = shadowOf(controller.get()).getLastRequestedPermission().requestCode;
        // -1 is PackageManager.PERMISSION_DENIED, and no rationale is set, so the denial counts as
        // permanent and is stored.
        controller.get().onRequestPermissionsResult(requestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
        assertTrue(fragment.presenter.preferences.isLocationPermissionBlocked());
        fragment.getView().findViewById(R.id.map_find_me_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        // Another activity may have been started first, so the one after it is checked as well.
        if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void theCameraIsSavedWhenTheMapCloses_andRestoredWhenItOpens() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        MapFragment fragment = MapTabTest.openMap(first);
        fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.06, 19.94), 7f));
        // Pausing, stopping and destroying the first activity runs the map's close path, which
        // stores the camera.
        first.pause().stop().destroy();
        MapFragment reopened = MapTabTest.openMap(Robolectric.buildActivity(MainActivity.class));
        // The new activity's map opens at the stored target and zoom.
        assertEquals(50.06, reopened.googleMap.getCameraPosition().target.latitude, 1e-4);
        assertEquals(7f, reopened.googleMap.getCameraPosition().zoom, 1e-4f);
    }
}
