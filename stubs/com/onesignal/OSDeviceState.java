// Stand-in for the OneSignal Android SDK 4.x: OSDeviceState, this device's push registration.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
