// Stand-in for Google Play services base: common.api.ResolvableApiException, a failure the user can
// fix on a system screen, started for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    /** The status code of a failure that needs the user's action. */
    public static final int RESOLUTION_REQUIRED = 6;

    private final Intent resolution;

    public ResolvableApiException(String message, Intent resolution) {
        super(RESOLUTION_REQUIRED, message);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
