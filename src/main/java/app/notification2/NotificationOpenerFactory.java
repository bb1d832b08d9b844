/*
 * Builds a new NotificationOpener on every get() call. At that moment it pulls each of the four
 * dependencies from its own Provider. Nothing is cached here, so whether collaborators are shared
 * between openers depends on how those providers scope them.
 */
package app.notification2;

import app.navigation.AppHelper;

import app.store.DataStore;

import app.tracking.AnalyticsTracker;

import inject.Provider;

public final class NotificationOpenerFactory implements Provider {
   public final Provider<AnalyticsTracker> settingsProvider;
   public final Provider<AnalyticsHolder> analyticsProvider;
   public final Provider<AppHelper> appHelperProvider;
   public final Provider<DataStore> newsRepositoryProvider;

   public NotificationOpenerFactory(Provider<AnalyticsTracker> settingsProvider, Provider<AnalyticsHolder> analyticsProvider, Provider<AppHelper> appHelperProvider, Provider<DataStore> newsRepositoryProvider) {
      this.settingsProvider = settingsProvider;
      this.analyticsProvider = analyticsProvider;
      this.appHelperProvider = appHelperProvider;
      this.newsRepositoryProvider = newsRepositoryProvider;
   }

   @Override
   public final Object get() {
      // The providers are read in the same order as the NotificationOpener constructor arguments.
      // Each provider's get() may itself create a new object if that provider is unscoped.
      AnalyticsTracker settings = this.settingsProvider.get();
      AnalyticsHolder analytics = this.analyticsProvider.get();
      AppHelper appHelper = this.appHelperProvider.get();
      DataStore newsRepository = this.newsRepositoryProvider.get();
      return new NotificationOpener(settings, analytics, appHelper, newsRepository);
   }
}
