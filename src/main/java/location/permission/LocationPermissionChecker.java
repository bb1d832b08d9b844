/*
 * Answers location-permission questions for one Activity through the AndroidX compatibility
 * helpers. Holding permission requires both fine and coarse location to be granted, but the
 * request-result and rationale checks look only at fine location.
 */
package location.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;



public final class LocationPermissionChecker implements PermissionChecker{

    public final Activity activity;

    public LocationPermissionChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasLocationPermission() {
        // Each check is compared with PERMISSION_GRANTED (0), so a denial of either permission
        // makes the whole result false.
        return ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 &&
               ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    @Override
    public boolean checkRequestResult(String[] permissions, int[] grantResults) {
        // Scans the parallel arrays for the first fine-location entry, whose grant decides the
        // result; a result that omits it counts as denied. Example: permissions [coarse, fine]
        // with results [0, -1] returns false.
        for (int i = 0; permissions.length > i; i++) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[i])) {
                return grantResults[i] == 0;
            }
        }
        return false;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
    }

    @Override
    public boolean shouldShowRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                "android.permission.ACCESS_FINE_LOCATION");
    }
}
