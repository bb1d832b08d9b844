package modules;

import android.app.Application;

/** Holds the Application for the component graph. */
public final class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
