// Stand-in for the Facebook Android SDK: FacebookSdk (start-up). It keeps the application context
// and talks to no server.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
