package pl.welratec.wosp.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.l_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsService;

import b7.i_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import c6.f2_2;
import c6.g_2;
import c6.j0_2;
import c6.k1_2;
import c6.r1_2;
import c6.s1_2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import f.h_2;
import f.s_2;

import f7.w_2;

import features.FeatureFlags;

import injection.FragmentComponent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Random;
import java.util.TimeZone;
import java.util.WeakHashMap;

import m1.r_2;

import mapmarkers.EventItem;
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

import q6.j_2;

import repository.EventRepository;
import repository.MapStateRepository;
import repository.PreferencesRepository;

import ui.cashanim.CashViewTracker;

import w6.e;

import x6.n_2;

/**
 * The fragment that shows the map.
 */
public class MapFragment extends Fragment implements MapCallbacks, v6.a_2 {

    public static final int DEFAULT_VALUE;

    /**
     * This is the request code that onActivityResult checks before restarting location updates.
     */
    private static final int LOCATION_SETTINGS_CHECK_REQUEST = 991;

    /**
     * This is the fraction of the map view's height given to the event list sheet. A 1000 px map
     * gives a 700 px list.
     */
    private static final float EVENT_LIST_HEIGHT_OFFSET = 0.7f;

    static {
        DEFAULT_VALUE = 0;
    }

    @BindView
    public MapView mapView;

    @BindView
    public BubbleMarkerView bubbleMarkerView;

    @BindView
    public LinearLayout eventListView;

    @BindView
    public RecyclerView eventRecyclerList;

    @BindView
    public CustomFontTextView showEventListButton;

    public EventMarkerManager eventMarkerManager;

    public w6.a_2 googleMap;

    public j0_2 googleApiClient;

    // Presenters

    public MapPresenter presenter;

    public BubblePresenter markerHelper;

    public EventListAdapter eventListAdapter = new EventListAdapter();

    public PermissionChecker locationPermissions;

    public CashViewTracker analyticsTracker;

    public FeatureFlags gatedFeature;

    public FragmentManagerHolder fragmentManagerHolder;

    public BottomSheetBehavior bottomSheetBehavior;

    public Unbinder unbinder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Google API client managed automatically for the hosting activity.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(requireContext());
        FragmentActivity activity = requireActivity();
        // Ids fall in 0..99, so the non-negative check below always passes. onDestroyView reads
        // this client's id to take it out of automatic management.
        int clientId = new Random().nextInt(100);
        ConnectionFailedListener connectionFailedListener = new ConnectionFailedListener(this);
        g_2 lifecycleActivity = new g_2(activity);
        d6.g_2.a("clientId must be non-negative", clientId >= 0);
        builder.i = clientId;
        builder.j = connectionFailedListener;
        builder.h = lifecycleActivity;
        builder.a(v6.b_2.a);
        googleApiClient = builder.b();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        FragmentComponent component = (FragmentComponent) i_2.f(getActivity());
        h_2 hostActivity = (h_2) component.activityComponent.activityModule.activity;
        LocationPermissionChecker permissionChecker = new LocationPermissionChecker(hostActivity);
        PreferencesRepository preferencesRepository =
                component.appComponent.preferencesRepositoryProvider.get();
        MapStateRepository mapStateRepository =
                component.appComponent.mapStateRepositoryProvider.get();
        EventRepository eventRepository = component.appComponent.eventRepositoryProvider.get();
        presenter = new MapPresenter(permissionChecker, preferencesRepository, mapStateRepository,
                eventRepository);
        // This reads the same activity as hostActivity. The presenter and the fragment each get
        // their own LocationPermissionChecker.
        Object moduleActivity = component.activityComponent.activityModule.activity;
        locationPermissions = new LocationPermissionChecker((h_2) moduleActivity);
        v_2 fragmentManager = ((h_2) moduleActivity).z();
        fragmentManagerHolder = new FragmentManagerHolder(fragmentManager);
        AnalyticsService analyticsService = component.appComponent.analyticsServiceProvider.get();
        analyticsTracker = new CashViewTracker(analyticsService, 1);
        unbinder = ButterKnife.a(rootView, this);

        // The gated feature is active only inside the configured time period.
        e1.k_2 scheduleSource = new e1.k_2(0);
        TimeZone timeZone = TimeZone.getDefault();
        l_2 schedule = new l_2(5, scheduleSource, timeZone);
        Calendar now = Calendar.getInstance();
        eb.a_2 period = eb.a_2.b;
        // Both bounds are strict, so at the exact start or end instant the feature is off. The
        // flag is computed once per view creation and does not change if a boundary passes while
        // the view lives.
        boolean inGatedFeatureTimePeriod =
                now.before(l_2.g(schedule.b(period, now, false), now))
                        && now.after(l_2.g(schedule.b(period, now, true), now));
        gatedFeature = new FeatureFlags(inGatedFeatureTimePeriod);

        // Creates the map view with the saved state.
        MapView mapView = this.mapView;
        // The thread policy is relaxed to permitAll only around map creation. It is restored in
        // finally, so an exception during creation cannot leave the relaxed policy in place.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            w6.g_2 lifecycleHelper = mapView.e;
            lifecycleHelper.c(savedInstanceState,
                    new j6.d_2(lifecycleHelper, savedInstanceState));
            if (mapView.e.a == null) {
                j6.a_2.a(mapView);
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }

        // Requests the map asynchronously.
        MapView asyncMapView = this.mapView;
        MapReadyCallback mapReadyCallback = new MapReadyCallback(this);
        d6.g_2.f("getMapAsync() must be called on the main thread");
        w6.g_2 asyncHelper = asyncMapView.e;
        w6.f_2 mapDelegate = asyncHelper.a;
        // With a delegate the callback is registered at once; otherwise it is queued on the
        // helper. A RemoteException from the map is rethrown unchecked.
        if (mapDelegate != null) {
            try {
                mapDelegate.b.x0(new e(mapReadyCallback));
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        } else {
            asyncHelper.i.add(mapReadyCallback);
        }

        eventRecyclerList.setAdapter(eventListAdapter);
        RecyclerView recyclerList = this.eventRecyclerList;
        getContext();
        recyclerList.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView decoratedList = this.eventRecyclerList;
        Context context = getContext();
        decoratedList.g(new EventListDivider(context));

        ViewGroup.LayoutParams layoutParams = eventListView.getLayoutParams();

        // eventListView must be a direct child of a CoordinatorLayout with a BottomSheetBehavior.
        // Any other layout fails here instead of later, when the sheet is expanded.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).a;
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
        bottomSheetBehavior = sheetBehavior;
        BottomSheetStateCallback stateCallback = new BottomSheetStateCallback(this);
        // The warning is logged on every view creation. The clear below also drops callbacks the
        // library registered itself, leaving stateCallback as the only one.
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // Replaces all callbacks with the fragment's own one.
        sheetBehavior.U.clear();
        sheetBehavior.U.add(stateCallback);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        j0_2 client = googleApiClient;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        }
        // A negative id means the client was not set up for automatic management, and stopping it
        // would be an error.
        if (client.v < 0) {
            throw new IllegalStateException(
                    "Called stopAutoManage but automatic lifecycle management is not enabled.");
        }
        // Looks up the lifecycle fragment that keeps the auto-managed clients.
        WeakHashMap lifecycleFragments = f2_2.m0;
        Reference reference = (WeakReference) lifecycleFragments.get(activity);
        f2_2 supportLifecycleFragmentImpl;
        // Lifecycle fragments are cached per activity through weak references, so the cache does
        // not keep a finished activity alive. A missing or cleared entry falls back to a lookup by
        // tag. A new fragment is added and committed when none is usable.
        if (reference == null
                || (supportLifecycleFragmentImpl = (f2_2) reference.get()) == null) {
            try {
                supportLifecycleFragmentImpl =
                        (f2_2) activity.z().E("SupportLifecycleFragmentImpl");
            } catch (ClassCastException ex) {
                throw new IllegalStateException(
                        "Fragment with tag SupportLifecycleFragmentImpl is not a"
                                + " SupportLifecycleFragmentImpl", ex);
            }

            if (supportLifecycleFragmentImpl == null || supportLifecycleFragmentImpl.C) {
                supportLifecycleFragmentImpl = new f2_2();
                v_2 manager = activity.z();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.c(0, supportLifecycleFragmentImpl,
                        "SupportLifecycleFragmentImpl", 1);
                transaction.f(true);
            }

            lifecycleFragments.put(activity, new WeakReference<>(supportLifecycleFragmentImpl));
        }

        // Stops the automatic management of this client.
        s1_2 autoManageHelper =
                supportLifecycleFragmentImpl.c("AutoManageHelper", s1_2.class);
        if (autoManageHelper == null) {
            autoManageHelper = new s1_2(supportLifecycleFragmentImpl);
        }
        int clientId = client.v;
        // The id is removed even when nothing is registered under it. A registered client is
        // unregistered first and then disconnected.
        r1_2 managedClient = (r1_2) autoManageHelper.w.get(clientId);
        autoManageHelper.w.remove(clientId);
        if (managedClient != null) {
            managedClient.b.f(managedClient);
            managedClient.b.disconnect();
        }

        googleApiClient.disconnect();

        // The camera must be saved before the map references are cleared and the view is destroyed
        // below. Coordinates are narrowed to float, which keeps about seven significant digits.
        w6.a_2 map = googleMap;
        if (map != null) {
            CameraPosition position = map.a();
            LatLng target = position.target;
            presenter.mapState.saveCameraPosition(new SavedCameraPosition(
                    (float) target.latitude, (float) target.longitude, position.zoom));
        }

        EventMarkerManager markerManager = eventMarkerManager;
        // The cluster manager and renderer references are cleared before the view goes away.
        if (markerManager != null) {
            la.c_2 clusterManager = markerManager.clusterManager;
            clusterManager.j = null;
            na.a_2 renderer = clusterManager.e;
            ((na.b_2) renderer).q = null;
            clusterManager.k = null;
            ((na.b_2) renderer).p = null;
        }

        w6.a_2 listenedMap = googleMap;
        if (listenedMap != null) {
            try {
                listenedMap.a.a0(null);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
            googleMap.c(null);
            w6.a_2 clearedMap = googleMap;
            try {
                clearedMap.a.W0(null);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        }

        // Destroys the map view.
        MapView mapView = this.mapView;
        // The map view is destroyed before unbind, because unbinding sets mapView to null.
        if (mapView != null) {
            w6.g_2 lifecycleHelper = mapView.e;
            w6.f_2 mapDelegate = lifecycleHelper.a;
            if (mapDelegate != null) {
                try {
                    mapDelegate.b.r();
                } catch (RemoteException ex) {
                    throw new RuntimeRemoteException(ex);
                }
            } else {
                lifecycleHelper.b(1);
            }
        }

        // Removes the location updates listener.
        if (googleApiClient.e()) {
            j0_2 connectedClient = googleApiClient;
            connectedClient.b(new q6.c_2(connectedClient, this));
        }

        // This must stay after every use of the bound views, because unbinding nulls them. A
        // second unbind throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // The map is paused before the fragment's own onPause runs.
        w6.g_2 lifecycleHelper = mapView.e;
        w6.f_2 mapDelegate = lifecycleHelper.a;
        if (mapDelegate != null) {
            try {
                mapDelegate.b.q();
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        } else {
            lifecycleHelper.b(5);
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only results for request 1234 are handled. A grant clears the blocked flag. A denial
        // with no rationale due marks the permission blocked, so the next find-me click offers the
        // settings dialog instead of another request.
        if (1234 == requestCode) {
            MapPresenter mapPresenter = presenter;
            if (mapPresenter.permissionChecker.arePermissionsGranted(permissions, grantResults)) {
                mapPresenter.preferences.setLocationPermissionBlocked(false);
                ((MapFragment) mapPresenter.view).startLocationUpdates();
            } else if (!mapPresenter.permissionChecker.shouldShowRationale()) {
                mapPresenter.preferences.setLocationPermissionBlocked(true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        analyticsTracker.track(getActivity());
        w6.g_2 lifecycleHelper = mapView.e;
        lifecycleHelper.c(null, new j6.f_2(lifecycleHelper));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        w6.g_2 lifecycleHelper = mapView.e;
        w6.f_2 mapDelegate = lifecycleHelper.a;
        if (mapDelegate != null) {
            try {
                // The map writes into a new Bundle seeded from outState, and the result is merged
                // back into outState.
                Bundle mapState = new Bundle();
                n_2.b(outState, mapState);
                mapDelegate.b.n0(mapState);
                n_2.b(mapState, outState);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        } else {
            // Without a delegate, a bundle the helper still holds is copied through, so the map
            // state survives another save.
            Bundle savedState = lifecycleHelper.b;
            if (savedState != null) {
                outState.putAll(savedState);
            }
        }
    }

    /**
     * Starts listening to user's location.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Does nothing when detached, without permission, or before the map is set. The settings
        // check also needs the API client to report e() as true.
        if (getActivity() != null && locationPermissions.hasPermission()) {
            w6.a_2 map = googleMap;
            if (map != null) {
                try {
                    map.a.E0();
                } catch (RemoteException ex) {
                    throw new RuntimeRemoteException(ex);
                }
                if (googleApiClient.e()) {
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.e = 102;
                    locationRequest.x(10000L);
                    locationRequest.t = 1000L;
                    ArrayList<LocationRequest> requests = new ArrayList<>();
                    requests.add(locationRequest);
                    LocationSettingsRequest settingsRequest =
                            new LocationSettingsRequest(requests, false, false);
                    Context context = getContext();
                    Api<Api.ApiOptions.NoOptions> locationApi = v6.b_2.a;
                    GoogleApi settingsClient = new j_2(context);
                    // Checks the location settings.
                    c6.o_2.a_2 apiCall = new c6.o_2.a_2<>();
                    apiCall.a = new s_2(settingsRequest);
                    apiCall.d = 2426;
                    w_2 task = settingsClient.b(0,
                            new k1_2(apiCall, apiCall.c, apiCall.b, apiCall.d));
                    e1.e successListener = new e1.e(11, this, locationRequest);
                    f7.v_2 executor = f7.i_2.a;
                    task.c(executor, successListener);
                    task.b(executor, new LocationSettingsFailureListener(this));
                }
            }
        }
    }

    @OnClick
    public void onFindMeClick() {
        // This is logged on every click, whatever the permission state.
        analyticsTracker.tracker.logEvent("map_use_gps");
        MapPresenter mapPresenter = presenter;
        // Branch order matters. A granted permission starts updates, a due rationale shows the
        // explanation, a blocked permission sends the user to settings, and only otherwise is the
        // permission requested.
        if (mapPresenter.permissionChecker.hasPermission()) {
            ((MapFragment) mapPresenter.view).startLocationUpdates();
        } else if (mapPresenter.permissionChecker.shouldShowRationale()) {
            MapFragment fragment = (MapFragment) mapPresenter.view;
            Context context = fragment.getContext();
            // With no context, for example when the fragment is detached, the click does nothing
            // after logging.
            if (context != null) {
                PermissionRationaleClickListener onClickListener =
                        new PermissionRationaleClickListener(fragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertController.AlertParams titleParams = builder.a;
                titleParams.d = titleParams.a.getText(R.string.map_permission_alert_title);
                AlertController.AlertParams messageParams = builder.a;
                messageParams.f = messageParams.a.getText(R.string.map_permission_alert_message);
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
                    AlertController.AlertParams titleParams = builder.a;
                    titleParams.d = titleParams.a.getText(R.string.map_permission_alert_title);
                    AlertController.AlertParams messageParams = builder.a;
                    messageParams.f =
                            messageParams.a.getText(R.string.map_permission_alert_message);
                    builder.setPositiveButton(R.string.map_permission_alert_positive_button,
                                    onClickListener)
                            .setNegativeButton(R.string.map_permission_alert_negative_button,
                                    new DismissClickListener())
                            .create()
                            .show();
                }
            } else {
                // This is reached only while the permission is missing, no rationale is due and
                // the blocked flag is clear.
                fragment.U(fragment.locationPermissions.permissionRequest());
            }
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Updates are removed on the first fix, so each start of updates moves the camera at most
        // once.
        if (googleApiClient.e()) {
            j0_2 client = googleApiClient;
            client.b(new q6.c_2(client, this));
        }
        w6.a_2 map = googleMap;
        if (map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            j6.b_2 cameraUpdate;
            try {
                x6.a_2 cameraUpdateFactory = r8.a_2.A;
                d6.g_2.k(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
                cameraUpdate = cameraUpdateFactory.J(latLng);
                d6.g_2.j(cameraUpdate);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
            try {
                map.a.S0(cameraUpdate);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        }
    }

    @Override
    public final void onLowMemory() {
        w6.f_2 mapDelegate = mapView.e.a;
        if (mapDelegate != null) {
            try {
                mapDelegate.b.onLowMemory();
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        }
        super.onLowMemory();
    }

    @OnClick
    public void showEventList() {
        EventMarkerManager markerManager = eventMarkerManager;
        // Collects the events visible in the current map region.
        LinkedList<EventItem> onTheScreenInTheCurrentMap = new LinkedList<>();
        r_2 projection = markerManager.map.b();
        VisibleRegion region;
        try {
            region = ((x6.d_2) projection.s).e0();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
        LatLngBounds bounds = region.latLngBounds;
        // Only items inside the currently visible region are listed. Items elsewhere on the map
        // are left out.
        for (EventItem item : (Collection<EventItem>) markerManager.clusterManager.d.a()) {
            if (bounds.contains(item.position)) {
                onTheScreenInTheCurrentMap.add(item);
            }
        }
        // With no visible events the sheet stays closed and a dialog is shown instead.
        if (onTheScreenInTheCurrentMap.size() > 0) {
            analyticsTracker.tracker.logEvent("map_drawer_open");
            EventListAdapter adapter = eventListAdapter;
            adapter.events.clear();
            adapter.events.addAll(onTheScreenInTheCurrentMap);
            adapter.d();

            // The height is set on each open, so the sheet follows the current map height.
            eventListView.getLayoutParams().height =
                    (int) (mapView.getHeight() * EVENT_LIST_HEIGHT_OFFSET);
            eventListView.requestLayout();

            bottomSheetBehavior.C(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            FragmentManager fragmentManager = fragmentManagerHolder.fragmentManager;
            String message = getString(R.string.map_event_list_empty_dialog_title);
            // Showing a fragment after state is saved throws IllegalStateException. Here it is
            // logged so the click does not crash.
            try {
                HappyAlertDialog dialog = new HappyAlertDialog();
                Bundle arguments = new Bundle();
                arguments.putString("text", message);
                dialog.a0(arguments);
                dialog.g0(fragmentManager, "alertDialog");
            } catch (IllegalStateException ex) {
                zg.a_2.c.c(ex, "Problems with New Fragment loading.", new Object[0]);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter.view is cast back to MapFragment by the permission and click paths, so it must
        // be set before those run.
        presenter.view = this;
        eventListAdapter.host = new EventClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates restart only for the settings request code with RESULT_OK. Any other result
        // leaves them off until the next find-me click.
        if (requestCode == LOCATION_SETTINGS_CHECK_REQUEST && resultCode == Activity.RESULT_OK) {
            startLocationUpdates();
        }
    }
}
