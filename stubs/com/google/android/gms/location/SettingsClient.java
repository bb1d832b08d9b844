// Stand-in for Google Play services location: SettingsClient. It checks the device's location
// providers: a high-accuracy request needs GPS, others GPS or network; if none is on, the task
// fails with a ResolvableApiException that opens the location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied &= gps;
            } else if (locationRequest.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
                satisfied &= gps || network;
            }
        }
        if (satisfied) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException("Location settings are not satisfied.",
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
