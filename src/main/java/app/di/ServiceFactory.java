package app.di;

import android.app.Application;

import androidx.lifecycle.AppHolder;

import ui.cashanim.ScreenViewTracker;

import website.WebsiteLauncher;

public final class ServiceFactory {
    public final AppComponent component;
    public final AppHolder factory;

    public final AppHolder createAppHolder() {
        // Each call builds a new AppHolder from the component's application provider.
        return new AppHolder(12, (Application) this.component.applicationProvider.get());
    }

    /**
     * Each call constructs a new WebsiteLauncher and ScreenViewTracker; nothing here caches them.
     */
    public final WebsiteLauncher createWebsiteLauncher() {
        return new WebsiteLauncher(this.component.applicationProvider.get(), new ScreenViewTracker(this.component.actionNavigatorProvider.get(), 4));
    }

    public ServiceFactory(AppComponent component, AppHolder factory) {
        this.component = component;
        this.factory = factory;
    }
}
