/*
 * Drives a map screen's Google Play services client and MapView through the fragment lifecycle.
 * onCreate builds a GoogleApiClient tied to the activity with a random client id. onDestroyView
 * unregisters that client from the activity's lifecycle fragment and disconnects it, saves the
 * camera, drops cluster and map references, destroys the map view and unbinds the views, in that
 * order. onPause, onSaveInstanceState and onLowMemory forward to the map view's delegate when it
 * exists. startLocationUpdates runs a location settings check and continues in its listeners, and
 * onLocationChanged recenters the camera on each fix.
 */
package pl.welratec.wosp.ui.map;

import android.os.RemoteException;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.l_2;
import androidx.fragment.app.v_2;
import analytics.AnalyticsService;
import b7.i_2;
import butterknife.OnClick;
import c6.f2_2;
import c6.g_2;
import c6.j0_2;
import c6.k1_2;
import c6.r1_2;
import c6.s1_2;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import f.h_2;
import f.s_2;
import f7.w_2;
import features.FeatureFlags;
import injection.FragmentComponent;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.TimeZone;
import java.util.WeakHashMap;
import m1.r_2;
import mapmarkers.EventItem;
import q6.j_2;
import repository.EventRepository;
import w6.e;
import x6.n_2;

/**
 * The first-commit form of the members of MapFragment that inlined library internals (under
 * their obfuscated names) and are now written with the libraries' public API. Kept aside as a
 * library copy: it is not compiled (see build-exclude/).
 */
final class MapFragmentLibraryCopy {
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

    public w6.a_2 googleMap;

    /**
     * Created in onCreate and disconnected in onDestroyView; the location code acts on it only
     * when e() returns true.
     */
    public j0_2 googleApiClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Google API client managed automatically for the hosting activity.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(requireContext());
        FragmentActivity activity = requireActivity();
        // nextInt(100) yields 0 to 99, so the non-negative check below always passes; for example
        // 42 passes, as does 0.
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
    public final void onDestroyView() {
        j0_2 client = googleApiClient;
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached; the explicit NullPointerException
        // fails before any lookup or disconnect.
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        }
        // A negative client.v raises an error whose message ties it to a client built without
        // automatic lifecycle management.
        if (client.v < 0) {
            throw new IllegalStateException(
                    "Called stopAutoManage but automatic lifecycle management is not enabled.");
        }
        // Looks up the lifecycle fragment that keeps the auto-managed clients.
        WeakHashMap lifecycleFragments = f2_2.m0;
        // The activity-to-fragment table is weak, and a cleared reference is treated the same as a
        // missing entry.
        Reference reference = (WeakReference) lifecycleFragments.get(activity);
        f2_2 supportLifecycleFragmentImpl;
        if (reference == null
                || (supportLifecycleFragmentImpl = (f2_2) reference.get()) == null) {
            // This falls back to the fragment manager's fragment with that tag; a fragment of
            // another class under the tag becomes an IllegalStateException.
            try {
                supportLifecycleFragmentImpl =
                        (f2_2) activity.z().E("SupportLifecycleFragmentImpl");
            } catch (ClassCastException ex) {
                throw new IllegalStateException(
                        "Fragment with tag SupportLifecycleFragmentImpl is not a"
                                + " SupportLifecycleFragmentImpl", ex);
            }

            // A missing fragment, or one whose C flag is set, is replaced by a new one committed
            // under the same tag.
            if (supportLifecycleFragmentImpl == null || supportLifecycleFragmentImpl.C) {
                supportLifecycleFragmentImpl = new f2_2();
                v_2 manager = activity.z();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.c(0, supportLifecycleFragmentImpl,
                        "SupportLifecycleFragmentImpl", 1);
                transaction.f(true);
            }

            // The cache is refreshed however the fragment was found, so the next lookup for this
            // activity skips the tag search.
            lifecycleFragments.put(activity, new WeakReference<>(supportLifecycleFragmentImpl));
        }

        // Stops the automatic management of this client.
        s1_2 autoManageHelper =
                supportLifecycleFragmentImpl.c("AutoManageHelper", s1_2.class);
        // A new helper is made when none is registered, so the lookup below never runs on null.
        if (autoManageHelper == null) {
            autoManageHelper = new s1_2(supportLifecycleFragmentImpl);
        }
        int clientId = client.v;
        // The entry for this client's id is read and then removed; only a found entry gets f and
        // disconnect called on its b, so an id that is already gone is a no-op.
        r1_2 managedClient = (r1_2) autoManageHelper.w.get(clientId);
        autoManageHelper.w.remove(clientId);
        if (managedClient != null) {
            managedClient.b.f(managedClient);
            managedClient.b.disconnect();
        }

        // The client itself is disconnected whether or not the helper held it.
        googleApiClient.disconnect();

        // Target and zoom go to the presenter's map state before the map is torn down; the doubles
        // are narrowed to float, so a latitude of 52.2296756 keeps only about seven significant
        // digits, roughly 52.22968.
        w6.a_2 map = googleMap;
        if (map != null) {
            CameraPosition position = map.a();
            LatLng target = position.target;
            presenter.mapState.saveCameraPosition(new SavedCameraPosition(
                    (float) target.latitude, (float) target.longitude, position.zoom));
        }

        // Nulls j and k on the cluster manager, and p and q on its renderer cast to na.b_2; this
        // is skipped when no marker manager exists.
        EventMarkerManager markerManager = eventMarkerManager;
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
            // Every map call in this class crosses a remote interface, and a RemoteException is
            // rethrown unchecked as RuntimeRemoteException.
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
        // With a delegate the call goes to it; before a delegate exists, b(1) is called on the
        // helper instead.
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
            // The client is passed together with this fragment, the same call that
            // onLocationChanged makes.
            j0_2 connectedClient = googleApiClient;
            connectedClient.b(new q6.c_2(connectedClient, this));
        }

        // Views are unbound after every step that reads mapView or the cluster manager, and only
        // then does the superclass run.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // mapView is read without a null check, so the view must still be bound; the delegate call
        // runs before super.onPause, and without a delegate b(5) is called on the helper.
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
    public final void onSaveInstanceState(Bundle outState) {
        // With a delegate, a separate mapState Bundle is passed to n_2.b with outState, then to
        // the delegate's n0, then to n_2.b in reverse order. Without one, any Bundle kept on the
        // helper is merged into outState, and nothing is added when it is null.
        w6.g_2 lifecycleHelper = mapView.e;
        w6.f_2 mapDelegate = lifecycleHelper.a;
        if (mapDelegate != null) {
            try {
                Bundle mapState = new Bundle();
                n_2.b(outState, mapState);
                mapDelegate.b.n0(mapState);
                n_2.b(mapState, outState);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        } else {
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
        // Nothing happens unless the fragment is attached, the location permission is held and the
        // map exists; E0 on the map still runs when the client is not connected.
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
                    // The settings request wraps just this one LocationRequest, with both boolean
                    // flags false.
                    LocationSettingsRequest settingsRequest =
                            new LocationSettingsRequest(requests, false, false);
                    Context context = getContext();
                    Api<Api.ApiOptions.NoOptions> locationApi = v6.b_2.a;
                    GoogleApi settingsClient = new j_2(context);
                    // Checks the location settings.
                    c6.o_2.a_2 apiCall = new c6.o_2.a_2<>();
                    // The call object carries the settings request into the task. Both listeners
                    // run on f7.i_2.a: the success one is built with this fragment and the same
                    // locationRequest, and LocationSettingsFailureListener handles failure.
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

    @Override
    public final void onLocationChanged(Location location) {
        if (googleApiClient.e()) {
            j0_2 client = googleApiClient;
            client.b(new q6.c_2(client, this));
        }
        w6.a_2 map = googleMap;
        if (map != null) {
            // The fix is used at full double precision, unlike the float-narrowed saved camera
            // position.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            j6.b_2 cameraUpdate;
            try {
                // r8.a_2.A is checked non-null with the not-initialized message before it builds
                // the update for the fix.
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
        // Unlike onPause, nothing runs on the helper when the delegate is null; the superclass is
        // still called.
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
}
