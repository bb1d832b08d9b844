/*
 * Builds a new OnboardingInteractor on each get call, taking its two dependencies from other
 * providers at that moment.
 */
package modules;

import app.notification2.AnalyticsHolder;
import inject.Provider;
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;
import preferences.OnboardingPreferences;

/** Builds the OnboardingInteractor from the onboarding store and the analytics holder. */
public final class InteractorFactory implements Provider {
    public final Provider storage;
    public final Provider analytics;

    public InteractorFactory(Provider storage, Provider analytics) {
        this.storage = storage;
        this.analytics = analytics;
    }

    @Override
    public Object get() {
        // Each get asks both providers again. Their results must be an OnboardingPreferences and
        // an AnalyticsHolder, or the casts throw.
        return new OnboardingInteractor((OnboardingPreferences) storage.get(), (AnalyticsHolder) analytics.get());
    }
}
