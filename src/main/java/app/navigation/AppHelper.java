package app.navigation;

import android.app.Application;

/** Gives the notification opener the Application to start screens from. */
public final class AppHelper {
    public final Application application;

    public AppHelper(Application application) {
        this.application = application;
    }
}
