package mapscreen;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import mapmarkers.EventMarkerManager;

import model.SavedCameraPosition;

import pl.welratec.wosp.ui.map.MapFragment;
import pl.welratec.wosp.ui.map.marker.BubbleMarkerView;
import pl.welratec.wosp.ui.map.marker.BubblePresenter;

/**
 * Sets the map up once it is ready: the saved camera, the bubble, the clustered event markers and
 * their listeners, then loads the events.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapFragment fragment;

    public MapReadyCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        MapFragment fragment = this.fragment;
        fragment.googleMap = map;
        SavedCameraPosition saved = fragment.presenter.mapState.getCameraPosition();
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(saved.latitude, saved.longitude), saved.zoom));
        }
        fragment.bubbleMarkerPresenter =
                new BubblePresenter(fragment.bubbleMarkerView, map, fragment.bubbleStyle);
        EventMarkerManager markerManager =
                new EventMarkerManager(fragment.getContext(), map, fragment.bubbleMarkerPresenter);
        fragment.eventMarkerManager = markerManager;
        // The bubble is drawn over the map at its event's screen point, so it follows the camera.
        BubbleMarkerView bubbleView = fragment.bubbleMarkerView;
        map.setOnCameraIdleListener(() -> {
            markerManager.clusterManager.onCameraIdle();
            bubbleView.invalidate();
        });
        map.setOnMarkerClickListener(markerManager.clusterManager);
        map.setOnInfoWindowClickListener(markerManager.clusterManager);
        fragment.presenter.markerRepository.loadMapEvents(markerManager);
    }
}
