/*
 * A dialog button handler that asks the fragment to request its list of location permissions,
 * whichever button it is set on.
 */
package mapscreen;

import android.content.DialogInterface;

import pl.welratec.wosp.ui.map.MapFragment;

/**
 * After the explanation, asks for the location permissions (request code 1234).
 */
public final class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    public final MapFragment fragment;

    public PermissionRationaleClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result comes back to the fragment's onRequestPermissionsResult with 1234 as the
        // request code.
        fragment.requestPermissions(fragment.locationPermissions.getPermissions(), 1234);
    }
}
