// Stand-in for Google Play services location: FusedLocationProviderApi.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /**
     * Unlike Play services, these return void rather than PendingResult<Status>.
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);

    void setMockLocation(GoogleApiClient client, Location location);
}
