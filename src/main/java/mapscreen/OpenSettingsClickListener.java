/*
 * Builds a package URI from the given context's package name and starts the app-details settings
 * activity through the fragment. The fragment must therefore still be attached when the dialog
 * button is pressed.
 */
package mapscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import pl.welratec.wosp.ui.map.MapFragment;

/**
 * Opens the app's system settings, where a blocked permission can be granted.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final MapFragment fragment;
    public final Context context;

    public OpenSettingsClickListener(MapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URI takes the form package followed by the package name, with no fragment part,
        // which is the form the details-settings action reads.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        fragment.startActivity(intent);
    }
}
