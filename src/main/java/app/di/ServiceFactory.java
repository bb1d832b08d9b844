package app.di;

import android.app.Application;

import androidx.lifecycle.n_2;

import ui.cashanim.CashViewTracker;

import website.WebsiteLauncher;

public final class ServiceFactory {
    public final AppComponent component;
    public final n_2 factory;

    public final n_2 createAppFactory() {
        // Each call builds a new n_2 from the component's application provider.
        return new n_2(12, (Application) this.component.applicationProvider.get());
    }

    /**
     * Each call constructs a new WebsiteLauncher and CashViewTracker; nothing here caches them.
     */
    public final WebsiteLauncher createServices() {
        return new WebsiteLauncher(this.component.applicationProvider.get(), new CashViewTracker(this.component.resourcesProvider.get(), 4));
    }

    public ServiceFactory(AppComponent component, n_2 factory) {
        this.component = component;
        this.factory = factory;
    }
}
