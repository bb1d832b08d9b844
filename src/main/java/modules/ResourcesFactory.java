/*
 * The kind picks the product. Kind 2 wraps the provider's SharedPreferences in a new
 * OnboardingPreferences, and any other kind builds a new AppAnalytics from the provider's
 * Application.
 */
package modules;

import android.app.Application;
import android.content.SharedPreferences;

import inject.Provider;
import pl.welratec.wosp.feature.analytics.AppAnalytics;
import preferences.OnboardingPreferences;

/** Kind 0: the analytics navigator of the Application. Kind 2: the onboarding store. */
public final class ResourcesFactory implements Provider {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ResourcesFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 2) {
            return new OnboardingPreferences((SharedPreferences) provider.get());
        }
        // Kind 0 and every other value except 2 end here, so the provider must then yield an
        // Application.
        return new AppAnalytics((Application) provider.get());
    }
}
