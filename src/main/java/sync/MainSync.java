package sync;

import android.app.Application;

/** Stores what the initial sync fetched where its readers read it. */
public final class MainSync {
    public final Application application;

    public MainSync(Application application) {
        this.application = application;
    }
}
