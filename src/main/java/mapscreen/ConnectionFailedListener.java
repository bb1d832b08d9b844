/*
 * Logs a failed connection of the Google API client as a warning. It keeps the fragment but does
 * not act on it.
 */
package mapscreen;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import pl.welratec.wosp.ui.map.MapFragment;

import timber.log.Timber;

/**
 * Logs a failed connection of the map's location client.
 */
public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final MapFragment fragment;

    public ConnectionFailedListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The result's string form goes into the message, and no retry or resolution is attempted.
        Timber.w("Location client connection failed: %s", result);
    }
}
