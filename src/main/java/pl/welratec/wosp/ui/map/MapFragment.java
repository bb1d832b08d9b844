/*
 * Shows a Google map of events with a bottom-sheet list of the events on screen, and a button that
 * moves the camera to the user's location. onCreate builds an auto-managed Google API client.
 * onCreateView wires the presenter, repositories and trackers, binds the views, starts the map
 * view and asks for the map asynchronously. onActivityCreated then points the presenter and the
 * list adapter back at this fragment. The find-me path runs from onFindMeClick through the
 * permission request or a dialog to startLocationUpdates and the settings check, then ends in one
 * onLocationChanged. onDestroyView saves the camera, detaches listeners and unbinds the views.
 */
package pl.welratec.wosp.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.NotificationHelperFactory;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;

import events.EventItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Random;
import java.util.TimeZone;

import mapmarkers.EventMarkerManager;

import mapscreen.BottomSheetStateCallback;
import mapscreen.ConnectionFailedListener;
import mapscreen.EventClickListener;
import mapscreen.LocationSettingsFailureListener;
import mapscreen.MapCallbacks;
import mapscreen.MapPresenter;
import mapscreen.MapReadyCallback;
import mapscreen.OpenSettingsClickListener;
import mapscreen.PermissionRationaleClickListener;

import mapwidgets.DismissClickListener;
import mapwidgets.EventListDivider;

import mapstyle.FeatureFlags;

import model.SavedCameraPosition;

import navigation.FragmentManagerHolder;

import location.permission.LocationPermissionChecker;
import location.permission.PermissionChecker;

import pl.welratec.wosp.ui.dialog.HappyAlertDialog;
import pl.welratec.wosp.ui.map.adapter.EventListAdapter;
import pl.welratec.wosp.ui.map.marker.BubbleMarkerView;
import pl.welratec.wosp.ui.map.marker.BubblePresenter;
import pl.welratec.wosp.ui.widget.CustomFontTextView;
import pl.welratec.wosp.xxiii.R;

import repository.MarkerRepository;
import repository.MapStateRepository;
import repository.PreferencesRepository;

import timber.log.Timber;

import tracking.ActionNavigator;

import ui.cashanim.ScreenViewTracker;

import util.DimensionUtils;

/**
 * The fragment that shows the map.
 */
public class MapFragment extends Fragment implements MapCallbacks, LocationListener {

    public static final int DEFAULT_VALUE;

    /**
     * onActivityResult matches this request code, and a RESULT_OK answer for it restarts location
     * updates.
     */
    private static final int LOCATION_SETTINGS_CHECK_REQUEST = 991;

    /**
     * Share of the map view's height given to the expanded event list: a 1000 px map gives a 700
     * px list.
     */
    private static final float EVENT_LIST_HEIGHT_OFFSET = 0.7f;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * These five view fields are assigned when onCreateView binds the layout and are set back to
     * null when onDestroyView unbinds it.
     */
    public MapView mapView;

    public BubbleMarkerView bubbleMarkerView;

    public LinearLayout eventListView;

    public RecyclerView eventRecyclerList;

    public CustomFontTextView showEventListButton;

    /**
     * showEventList dereferences this without a check, so it must be set before the event list
     * button is used; onDestroyView tolerates null.
     */
    public EventMarkerManager eventMarkerManager;

    /**
     * May be null; every use of this field in this class checks it for null first.
     */
    public GoogleMap googleMap;

    /**
     * Built in onCreate; location requests and removals here go through it only while isConnected
     * returns true.
     */
    public GoogleApiClient googleApiClient;

    // Presenters

    public MapPresenter presenter;

    public BubblePresenter bubbleMarkerPresenter;

    /**
     * Created once per fragment instance and reused by every onCreateView; showEventList replaces
     * its items and onActivityCreated sets its click host.
     */
    public EventListAdapter eventListAdapter = new EventListAdapter();

    /**
     * A second checker built from the same host object as the presenter's; startLocationUpdates
     * checks it, and onFindMeClick takes the permission list to request from it.
     */
    public PermissionChecker locationPermissions;

    /**
     * Logs a screen view on each onResume, plus named events on find-me clicks and when the event
     * list opens.
     */
    public ScreenViewTracker analyticsTracker;

    /**
     * Holds the daytime flag computed once in onCreateView.
     */
    public FeatureFlags bubbleStyle;

    /**
     * Wraps the host activity's support fragment manager, which showEventList uses to show the
     * empty-list dialog.
     */
    public FragmentManagerHolder fragmentManagerHolder;

    /**
     * Captured in onCreateView only after the type checks pass; showEventList expands it.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * onDestroyView calls unbind on this, which nulls the bound views and removes both button
     * click listeners.
     */
    public Unbinder unbinder;

    /**
     * Builds the API client before any view exists, so onCreateView and the location code can rely
     * on it. Connection failures are reported to ConnectionFailedListener, which holds this
     * fragment.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Google API client managed automatically for the hosting activity.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(requireContext());
        FragmentActivity activity = requireActivity();
        // Ids fall in 0..99. onDestroyView takes this client out of automatic management.
        int clientId = new Random().nextInt(100);
        ConnectionFailedListener connectionFailedListener = new ConnectionFailedListener(this);
        builder.enableAutoManage(activity, clientId, connectionFailedListener);
        // Only the location services API is added, which the FusedLocationApi calls in this class
        // need.
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
    }

    /**
     * Resolves dependencies from the activity's component, binds views, sets up the map view, list
     * and bottom sheet, and fails with IllegalArgumentException if eventListView is not a
     * CoordinatorLayout child with a BottomSheetBehavior.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // The cast holds only if DimensionUtils.getComponent returns a NotificationHelperFactory
        // for this activity; otherwise it throws ClassCastException.
        NotificationHelperFactory component =
                (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());
        BaseActivity hostActivity = (BaseActivity) component.factory.factory.s;
        // The presenter gets its own checker; a separate one is built below and kept in
        // locationPermissions.
        LocationPermissionChecker permissionChecker = new LocationPermissionChecker(hostActivity);
        PreferencesRepository preferencesRepository =
                component.component.preferencesRepositoryProvider.get();
        MapStateRepository mapStateRepository =
                component.component.mapStateRepositoryProvider.get();
        MarkerRepository eventRepository = component.component.markerRepositoryProvider.get();
        // The presenter's view field stays unset here and is filled in onActivityCreated.
        presenter = new MapPresenter(permissionChecker, preferencesRepository, mapStateRepository,
                eventRepository);
        Object moduleActivity = component.factory.factory.s;
        locationPermissions = new LocationPermissionChecker((BaseActivity) moduleActivity);
        // The activity's fragment manager is used rather than this fragment's child manager, so
        // the empty-list dialog attaches to the activity.
        FragmentManager fragmentManager = ((BaseActivity) moduleActivity).getSupportFragmentManager();
        fragmentManagerHolder = new FragmentManagerHolder(fragmentManager);
        ActionNavigator analyticsService = component.component.actionNavigatorProvider.get();
        analyticsTracker = new ScreenViewTracker(analyticsService, 1);
        // Binding must come before the code below, which reads mapView, eventRecyclerList and
        // eventListView; without it those fields would still be null.
        unbinder = ButterKnife.bind(this, rootView);

        // The bubble takes its dark style in daytime only.
        // Sunrise and sunset are computed for Warsaw.
        com.luckycatlabs.sunrisesunset.dto.Location scheduleSource =
                new com.luckycatlabs.sunrisesunset.dto.Location(52.2297, 21.0122);
        TimeZone timeZone = TimeZone.getDefault();
        // Sunrise and sunset are computed for the date held in now, in the device's default time
        // zone.
        SolarEventCalculator schedule = new SolarEventCalculator(scheduleSource, timeZone);
        Calendar now = Calendar.getInstance();
        Zenith period = Zenith.OFFICIAL;
        // Both bounds are strict, so at the exact start or end instant the style is light. The
        // flag is computed once per view creation and does not change if a boundary passes while
        // the view lives.
        boolean daytime =
                now.before(schedule.computeSunsetCalendar(period, now))
                        && now.after(schedule.computeSunriseCalendar(period, now));
        // For example, with sunrise at 07:30 and sunset at 15:45, a view created at 12:00 gets
        // true and one created at 16:00 gets false.
        bubbleStyle = new FeatureFlags(daytime);

        // Creates the map view with the saved state.
        MapView mapView = this.mapView;
        // The thread policy is widened to permitAll only around the map view's onCreate, so
        // nothing that call does raises a StrictMode violation.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            mapView.onCreate(savedInstanceState);
        } finally {
            // The finally block restores the previous policy even if onCreate throws, so the wider
            // policy never outlasts the call.
            StrictMode.setThreadPolicy(threadPolicy);
        }

        // Requests the map asynchronously.
        MapView asyncMapView = this.mapView;
        MapReadyCallback mapReadyCallback = new MapReadyCallback(this);
        // Returns at once; MapReadyCallback, which holds this fragment, receives the map once it
        // is ready.
        asyncMapView.getMapAsync(mapReadyCallback);

        // Adapter, layout manager and divider are set on each new view, because the RecyclerView
        // is recreated with every inflated layout.
        eventRecyclerList.setAdapter(eventListAdapter);
        RecyclerView recyclerList = this.eventRecyclerList;
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView decoratedList = this.eventRecyclerList;
        Context context = getContext();
        decoratedList.addItemDecoration(new EventListDivider(context));

        // Each step is checked on its own, so a layout that moves eventListView out of a
        // CoordinatorLayout or drops its bottom-sheet behaviour fails here with a clear message.
        ViewGroup.LayoutParams layoutParams = eventListView.getLayoutParams();

        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
        bottomSheetBehavior = sheetBehavior;
        BottomSheetStateCallback stateCallback = new BottomSheetStateCallback(this);
        // The library logs a warning on every view creation. The call also drops callbacks the
        // library registered itself, leaving stateCallback as the only one.
        // Replaces all callbacks with the fragment's own one.
        sheetBehavior.setBottomSheetCallback(stateCallback);

        return rootView;
    }

    /**
     * Order matters: the camera is saved and the listeners are cleared while googleMap and
     * eventMarkerManager are still usable, then the map view is destroyed. unbind runs last
     * because it nulls mapView and the other bound views.
     */
    @Override
    public final void onDestroyView() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached; stopAutoManage needs the
        // activity, so a detached call fails here.
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        }
        // Stops the automatic management of this client.
        googleApiClient.stopAutoManage(activity);

        googleApiClient.disconnect();

        GoogleMap map = googleMap;
        if (map != null) {
            CameraPosition position = map.getCameraPosition();
            LatLng target = position.target;
            // Coordinates are narrowed to float, which keeps about seven significant digits: a
            // latitude of 52.2297 survives, but finer decimals may round.
            presenter.mapState.saveCameraPosition(new SavedCameraPosition(
                    (float) target.latitude, (float) target.longitude, position.zoom));
        }

        EventMarkerManager markerManager = eventMarkerManager;
        if (markerManager != null) {
            // Clearing the cluster and map listeners stops callbacks from reaching this fragment
            // after its view is gone.
            markerManager.clusterManager.setOnClusterClickListener(null);
            markerManager.clusterManager.setOnClusterItemClickListener(null);
        }

        GoogleMap listenedMap = googleMap;
        if (listenedMap != null) {
            listenedMap.setOnCameraIdleListener(null);
            googleMap.setOnMarkerClickListener(null);
            GoogleMap clearedMap = googleMap;
            clearedMap.setOnInfoWindowClickListener(null);
        }

        // Destroys the map view.
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onDestroy();
        }

        // Removes the location updates listener.
        if (googleApiClient.isConnected()) {
            GoogleApiClient connectedClient = googleApiClient;
            LocationServices.FusedLocationApi.removeLocationUpdates(connectedClient, this);
        }

        // unbind throws IllegalStateException if called twice, and it nulls the bound views, so it
        // follows the last use of mapView.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Forwards the pause to the MapView, which relies on its host to pass on lifecycle calls.
     */
    @Override
    public final void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Handles only code 1234, the one onFindMeClick passes to requestPermissions. A grant clears
     * the blocked flag and starts updates. A denial with no rationale to show marks the permission
     * blocked, so the next find-me click opens the settings dialog. A denial that still allows a
     * rationale leaves the flag as it was.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (1234 == requestCode) {
            MapPresenter mapPresenter = presenter;
            if (mapPresenter.permissionChecker.checkRequestResult(permissions, grantResults)) {
                mapPresenter.preferences.setLocationPermissionBlocked(false);
                ((MapFragment) mapPresenter.view).startLocationUpdates();
            } else if (!mapPresenter.permissionChecker.shouldShowRationale()) {
                mapPresenter.preferences.setLocationPermissionBlocked(true);
            }
        }
    }

    /**
     * Logs a screen view each time the fragment resumes, then resumes the map view.
     */
    @Override
    public final void onResume() {
        super.onResume();
        analyticsTracker.track(getActivity());
        mapView.onResume();
    }

    /**
     * Stores the map view's state in outState; onCreateView hands the saved bundle back to
     * mapView.onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Starts listening to user's location.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Does nothing when detached, without permission, or before the map is set. The settings
        // check also needs the API client to be connected.
        if (getActivity() != null && locationPermissions.hasLocationPermission()) {
            GoogleMap map = googleMap;
            if (map != null) {
                // The my-location layer is enabled whether or not the client is connected; only
                // the update request below needs the connection.
                map.setMyLocationEnabled(true);
                if (googleApiClient.isConnected()) {
                    LocationRequest locationRequest = LocationRequest.create();
                    // Balanced accuracy, a 10 s interval and a 1 s fastest interval.
                    // onLocationChanged removes the updates after the first fix, so in practice
                    // only one location is used.
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    locationRequest.setInterval(10000L);
                    locationRequest.setFastestInterval(1000L);
                    LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest).build();
                    Context context = getContext();
                    // Checks the location settings.
                    Task<LocationSettingsResponse> task = LocationServices
                            .getSettingsClient(context).checkLocationSettings(settingsRequest);
                    // Updates start only once the settings check succeeds, and the lambda reuses
                    // the same locationRequest that was checked.
                    task.addOnSuccessListener(response -> LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this));
                    // Failures go to LocationSettingsFailureListener, which holds this fragment.
                    task.addOnFailureListener(new LocationSettingsFailureListener(this));
                }
            }
        }
    }

    /**
     * Three-way choice on the presenter's checker. With permission it starts updates. If a
     * rationale should be shown, it opens the rationale dialog. Otherwise, if the stored flag says
     * blocked, it opens a settings dialog, and if not, it requests the permissions. For example, a
     * first-time user with no rationale and no flag gets the system prompt.
     */
    @OnClick
    public void onFindMeClick() {
        // Logged on every click, before any permission check.
        analyticsTracker.tracker.logEvent("map_use_gps");
        MapPresenter mapPresenter = presenter;
        if (mapPresenter.permissionChecker.hasLocationPermission()) {
            ((MapFragment) mapPresenter.view).startLocationUpdates();
        } else if (mapPresenter.permissionChecker.shouldShowRationale()) {
            MapFragment fragment = (MapFragment) mapPresenter.view;
            Context context = fragment.getContext();
            // No dialog is shown when the fragment has no context, for example when it is
            // detached.
            if (context != null) {
                PermissionRationaleClickListener onClickListener =
                        new PermissionRationaleClickListener(fragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.map_permission_alert_title);
                builder.setMessage(R.string.map_permission_alert_message);
                builder.setPositiveButton(R.string.map_permission_alert_positive_button,
                                onClickListener)
                        .setNegativeButton(R.string.map_permission_alert_negative_button,
                                new DismissClickListener())
                        .create()
                        .show();
            }
        } else {
            boolean permissionBlocked = mapPresenter.preferences.isLocationPermissionBlocked();
            MapFragment fragment = (MapFragment) mapPresenter.view;
            if (permissionBlocked) {
                Context context = fragment.getContext();
                if (context != null) {
                    OpenSettingsClickListener onClickListener =
                            new OpenSettingsClickListener(fragment, context);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.map_permission_alert_title);
                    builder.setMessage(R.string.map_permission_alert_message);
                    // Same title, message and button texts as the rationale dialog; only the
                    // positive listener, OpenSettingsClickListener, differs.
                    builder.setPositiveButton(R.string.map_permission_alert_positive_button,
                                    onClickListener)
                            .setNegativeButton(R.string.map_permission_alert_negative_button,
                                    new DismissClickListener())
                            .create()
                            .show();
                }
            } else {
                // The request is made on the fragment, so the result arrives in this fragment's
                // onRequestPermissionsResult with the same code.
                fragment.requestPermissions(fragment.locationPermissions.getPermissions(), 1234);
            }
        }
    }

    /**
     * Acts once per request: the first fix removes the updates, if the client is still connected,
     * then animates the camera to that point and keeps the current zoom.
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (googleApiClient.isConnected()) {
            GoogleApiClient client = googleApiClient;
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
        GoogleMap map = googleMap;
        if (map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Forwards the low-memory signal to the MapView before the fragment's own handling.
     */
    @Override
    public final void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Keeps the cluster manager's items that fall inside the visible bounds. With at least one
     * match it logs, refills the adapter, sizes the sheet and expands it; with none it shows a
     * HappyAlertDialog with the empty-list text.
     */
    @OnClick
    public void showEventList() {
        EventMarkerManager markerManager = eventMarkerManager;
        // Collects the events visible in the current map region.
        LinkedList<EventItem> onTheScreenInTheCurrentMap = new LinkedList<>();
        // latLngBounds is the smallest box around the visible region, so on a tilted or rotated
        // map it can take in items just off screen.
        VisibleRegion region = markerManager.map.getProjection().getVisibleRegion();
        LatLngBounds bounds = region.latLngBounds;
        // The algorithm holds every cluster item, not only those drawn one by one, so items folded
        // into clusters are counted too.
        for (EventItem item : (Collection<EventItem>) markerManager.clusterManager.getAlgorithm().getItems()) {
            if (bounds.contains(item.position)) {
                onTheScreenInTheCurrentMap.add(item);
            }
        }
        if (onTheScreenInTheCurrentMap.size() > 0) {
            analyticsTracker.tracker.logEvent("map_drawer_open");
            EventListAdapter adapter = eventListAdapter;
            // The items are replaced rather than appended, so the list shows only the latest
            // visible set.
            adapter.items.clear();
            adapter.items.addAll(onTheScreenInTheCurrentMap);
            adapter.notifyDataSetChanged();

            // Recomputed on every open from the current map height, e.g. a 1600 px map gives a
            // 1120 px sheet; requestLayout applies it.
            eventListView.getLayoutParams().height =
                    (int) (mapView.getHeight() * EVENT_LIST_HEIGHT_OFFSET);
            eventListView.requestLayout();

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            FragmentManager fragmentManager = fragmentManagerHolder.fragmentManager;
            String message = getString(R.string.map_event_list_empty_dialog_title);
            // show can throw IllegalStateException, for example after the activity has saved its
            // state; the error is logged and no dialog appears.
            try {
                HappyAlertDialog dialog = new HappyAlertDialog();
                Bundle arguments = new Bundle();
                // The message is passed to the dialog in its arguments under the key text.
                arguments.putString("text", message);
                dialog.setArguments(arguments);
                dialog.show(fragmentManager, "alertDialog");
            } catch (IllegalStateException ex) {
                Timber.e(ex, "Problems with New Fragment loading.");
            }
        }
    }

    /**
     * Completes the wiring that onCreateView leaves open: from here on the presenter's view and
     * the adapter's click host both point at this fragment. Find-me clicks and permission results
     * go through presenter.view, so they depend on this having run.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.view = this;
        eventListAdapter.host = new EventClickListener(this);
    }

    /**
     * Restarts the location flow when the request with LOCATION_SETTINGS_CHECK_REQUEST returns
     * RESULT_OK; any other code, or a cancelled result, is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_SETTINGS_CHECK_REQUEST && resultCode == Activity.RESULT_OK) {
            startLocationUpdates();
        }
    }
}
