// Stand-in for Google Play services location: the fused location provider behind
// LocationServices.FusedLocationApi. The location it hands on is the one set with setMockLocation
// (a test), or else the system property "gms.location" ("latitude,longitude"); with neither there
// is no fix and listeners hear nothing. Listeners are called on the main thread.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered listeners and a mock fix, and posts a copy of each fix to the main looper,
 * where it is dropped if the listener was removed in the meantime.
 */
final class FusedLocationSource implements FusedLocationProviderApi {
    static final String PROPERTY = "gms.location";

    private final List<LocationListener> listeners = new ArrayList<>();
    private Location mockLocation;

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    @Override
    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkConnected(client);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Location location = currentLocation();
        if (location != null) {
            deliver(listener, location);
        }
    }

    @Override
    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        listeners.remove(listener);
    }

    @Override
    public synchronized void setMockLocation(GoogleApiClient client, Location location) {
        // The client is not checked and no mock mode is needed here, unlike Play services, where
        // setMockMode(true) must come first.
        mockLocation = location == null ? null : new Location(location);
        if (location != null) {
            for (LocationListener listener : new ArrayList<>(listeners)) {
                deliver(listener, location);
            }
        }
    }

    private void deliver(final LocationListener listener, Location location) {
        final Location copy = new Location(location);
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean stillListening;
            synchronized (this) {
                stillListening = listeners.contains(listener);
            }
            if (stillListening) {
                listener.onLocationChanged(copy);
            }
        });
    }

    private Location currentLocation() {
        if (mockLocation != null) {
            return new Location(mockLocation);
        }
        String setting = System.getProperty(PROPERTY);
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
