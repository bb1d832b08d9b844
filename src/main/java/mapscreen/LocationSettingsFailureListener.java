/*
 * Handles a failed location settings check. A resolvable failure starts the system dialog that
 * lets the user fix the settings, and any other failure is only logged.
 */
package mapscreen;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import pl.welratec.wosp.ui.map.MapFragment;

import timber.log.Timber;

/**
 * When the location settings don't suffice, asks the user to change them (request code 991, which
 * MapFragment.onActivityResult answers).
 */
public final class LocationSettingsFailureListener implements OnFailureListener {
    public final MapFragment fragment;

    public LocationSettingsFailureListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        // Without an attached activity the resolution cannot start, so that case falls through to
        // the warning log.
        if (e instanceof ResolvableApiException && fragment.getActivity() != null) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(fragment.getActivity(), 991);
            } catch (IntentSender.SendIntentException ex) {
                // Sending the resolution intent can fail; that failure is logged and the settings
                // stay as they were.
                Timber.e(ex);
            }
        } else {
            Timber.w(e);
        }
    }
}
