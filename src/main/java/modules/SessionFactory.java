/*
 * Chooses by kind. Kind 2 builds an AppHelper from the Application that module, itself a Provider,
 * yields. Any other kind returns a new AnalyticsTracker.
 */
package modules;

import android.app.Application;

import app.navigation.AppHelper;
import app.tracking.AnalyticsTracker;
import inject.Provider;

/** Kind 1: the push-service wrapper. Kind 2: the AppHelper of the Application provider. */
public final class SessionFactory implements Provider {
    public final int kind;
    public final Object module;

    public SessionFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public Object get() {
        if (kind == 2) {
            // module is used as a Provider only in this branch; the other branch ignores it.
            return new AppHelper((Application) ((Provider) module).get());
        }
        return new AnalyticsTracker();
    }
}
