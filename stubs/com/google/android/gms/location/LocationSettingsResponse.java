// Stand-in for Google Play services location: LocationSettingsResponse, settings that allow the
// requests.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
