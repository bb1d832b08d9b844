// Stand-in for Google Play services maps: CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        // Only target and zoom are kept, so the current tilt and bearing stay. In Play services
        // this update moves to the whole given position, tilt and bearing included.
        return new CameraUpdate(cameraPosition.target, cameraPosition.zoom);
    }
}
