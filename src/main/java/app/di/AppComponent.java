/*
 * Builds the application's dependency graph once, in the constructor, from an AppModule, a
 * ContextModule and a ServiceModule. Each provider is assigned to a public field, most wrapped in
 * ScopedProvider, and several are built from providers assigned earlier, so the order of
 * assignments follows those dependencies. Providers made from lambdas read this component's fields
 * only when get() is called, not during construction. Other components such as
 * PaymentFlowComponent, ServiceFactory and NotificationHelperFactory hold this component and call
 * get() on its fields directly.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import app.store.ListingStore;
import app.tracking.AnalyticsTracker;

import context.ContextModule;

import data.UserRepository;

import inject.Provider;

import mainscreen.MainScreenAnalytics;

import modules.AppModule;
import modules.ApplicationFactory;
import modules.InstallationServiceFactory;
import modules.InteractorFactory;
import modules.ResourcesFactory;
import modules.SessionFactory;
import modules.SharedPreferencesFactory;

import tracking.ActionNavigator;

import notifications.UpdateNotifier;

import repository.InstallationService;
import repository.MapStateRepository;
import repository.MarkerRepository;
import repository.NewsRepository;
import pl.welratec.wosp.data.db.NewsDatabase;
import repository.PaymentMethodRepository;
import repository.PreferencesRepository;

import app.notification2.AnalyticsHolder;
import app.notification2.SwitchingDelegate;
import app.notification2.NotificationOpener;
import app.notification2.NotificationOpenerFactory;

import parse.callback.MapEventRepository;

import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;

import preferences.OnboardingPreferences;
import preferences.UserPreferences;

import registration.RegistrationFactory;
import registration.RegistrationManager;

import scope.ScopedProvider;

import services.ServiceModule;

import sound.SoundManager;

import startup.Initializer;

import store.SuggestionsRepository;

import sync.MainSync;

import app.store.DataStore;

import twitter.TwitterResultHandler;

import work.TaskRunner;

public final class AppComponent {
    public final AppComponent self = this;
    public final ContextModule contextModule;
    public final AppModule appModule;
    /**
     * Provider fields are public and not final, so readers such as ServiceFactory and
     * PaymentFlowComponent get whatever is stored when they call; reassigning one after
     * construction changes what later callers receive.
     */
    public Provider<InstallationService> installationServiceProvider;
    public Provider<RegistrationManager> registrationManagerProvider;
    public Provider<AnalyticsTracker> pushServiceProvider;
    public Provider<Application> applicationProvider;
    public Provider<ActionNavigator> actionNavigatorProvider;
    public Provider<AnalyticsHolder> analyticsHolderProvider;
    public SessionFactory appHelperFactory;
    public SharedPreferencesFactory sharedPreferencesProvider;
    public Provider<OnboardingPreferences> onboardingPreferencesProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<NotificationOpener> notificationOpenerProvider;
    public Provider<NewsRepository> newsRepositoryProvider;
    public Provider<OnboardingInteractor> onboardingInteractorProvider;
    public Provider<MarkerRepository> markerRepositoryProvider;
    public Provider<SoundManager> soundManagerProvider;
    public Provider<MainSync> mainSyncProvider;
    public Provider<MainScreenAnalytics> analyticsProvider;
    public Provider<Initializer> initializerProvider;
    public Provider<SuggestionsRepository> suggestionsRepositoryProvider;
    public Provider<UserPreferences> userPreferencesProvider;
    public Provider<UserRepository> userRepositoryProvider;
    public Provider<ListingStore> listingStoreProvider;
    public Provider<UpdateNotifier> updateNotifierProvider;
    public Provider<PreferencesRepository> preferencesRepositoryProvider;
    public Provider<MapStateRepository> mapStateRepositoryProvider;
    public Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;
    public Provider<TwitterResultHandler> twitterResultHandlerProvider;
    public Provider<TaskRunner> taskRunnerProvider;

    public AppComponent(AppModule appModule, ContextModule contextModule, ServiceModule serviceModule) {
        this.appModule = appModule;
        this.contextModule = contextModule;
        // The raw local keeps the same wrapped instance that is stored in
        // installationServiceProvider, so the registration manager built next depends on exactly
        // that provider rather than a second wrapper.
        Provider installationService = ScopedProvider.of(new InstallationServiceFactory(1, serviceModule));
        this.installationServiceProvider = installationService;
        this.registrationManagerProvider = ScopedProvider.of(new RegistrationFactory(installationService, 0));
        this.pushServiceProvider = ScopedProvider.of(new SessionFactory(1, serviceModule));
        // This one application provider is shared by the first ResourcesFactory, SessionFactory,
        // SharedPreferencesFactory and every lambda below that calls applicationProvider.get().
        Provider<Application> application = ScopedProvider.of(new ApplicationFactory(0, appModule));
        this.applicationProvider = application;
        // The same resources provider becomes actionNavigatorProvider and is also handed to the
        // SwitchingDelegate below, so the navigator and the analytics holder draw from one wrapped
        // instance.
        Provider resources = ScopedProvider.of(new ResourcesFactory(serviceModule, application, 0));
        this.actionNavigatorProvider = resources;
        // Unlike most providers here, this one, appHelperFactory and sharedPreferencesProvider are not wrapped
        // in ScopedProvider.
        this.analyticsHolderProvider = new SwitchingDelegate(0, resources);
        this.appHelperFactory = new SessionFactory(2, this.applicationProvider);
        // Kept in a local so the identical SharedPreferencesFactory object is both stored in
        // sharedPreferencesProvider and passed to the second ResourcesFactory.
        SharedPreferencesFactory session = new SharedPreferencesFactory(contextModule, this.applicationProvider, 2);
        this.sharedPreferencesProvider = session;
        // ResourcesFactory with 0 and 2 feeds the ActionNavigator and the onboarding store.
        Provider api = ScopedProvider.of(new ResourcesFactory(serviceModule, session, 2));
        this.onboardingPreferencesProvider = api;
        Provider<DataStore> http = ScopedProvider.of(new SwitchingDelegate(2, api));
        this.dataStoreProvider = http;
        // Needs pushServiceProvider, analyticsHolderProvider, appHelperFactory and http, so all four
        // must be assigned before this line.
        this.notificationOpenerProvider = ScopedProvider.of(new NotificationOpenerFactory(this.pushServiceProvider, this.analyticsHolderProvider, this.appHelperFactory, http));
        this.onboardingInteractorProvider = ScopedProvider.of(new InteractorFactory(this.onboardingPreferencesProvider, this.analyticsHolderProvider));
        this.soundManagerProvider = ScopedProvider.of(SoundManager::new);
        // The lambda captures this, so applicationProvider is read when get() runs; providers
        // built this way construct nothing while the constructor executes.
        this.mainSyncProvider = ScopedProvider.of(() -> new MainSync(this.applicationProvider.get()));
        this.analyticsProvider = ScopedProvider.of(MainScreenAnalytics::new);
        this.initializerProvider = ScopedProvider.of(Initializer::new);
        this.suggestionsRepositoryProvider = ScopedProvider.of(() -> new SuggestionsRepository(this.applicationProvider.get()));
        // This lambda reads updateNotifierProvider, which is assigned two lines later; that works
        // only because the field is dereferenced at get() time, so calling get() on this provider
        // before the constructor returns would hit a null field. The SharedPreferencesFactory
        // result is cast to SharedPreferences.
        this.userPreferencesProvider = ScopedProvider.of(() -> new UserPreferences((SharedPreferences) this.sharedPreferencesProvider.get(), this.updateNotifierProvider.get()));
        this.userRepositoryProvider = ScopedProvider.of(() -> new UserRepository(this.applicationProvider.get()));
        this.updateNotifierProvider = ScopedProvider.of(UpdateNotifier::new);
        // The dashboard's level listing; nothing reads its source.
        this.listingStoreProvider = ScopedProvider.of(() -> new ListingStore(null));
        this.preferencesRepositoryProvider = ScopedProvider.of(() -> new PreferencesRepository(this.applicationProvider.get()));
        this.mapStateRepositoryProvider = ScopedProvider.of(() -> new MapStateRepository(this.applicationProvider.get()));
        this.paymentMethodRepositoryProvider = ScopedProvider.of(() -> new PaymentMethodRepository(this.applicationProvider.get()));
        this.twitterResultHandlerProvider = ScopedProvider.of(TwitterResultHandler::new);
        this.taskRunnerProvider = ScopedProvider.of(TaskRunner::new);
        // The local appModuleDependency is captured by the next lambda; whatever its get() returns
        // is cast to NewsDatabase, so any other type fails with ClassCastException on the first
        // use of newsRepositoryProvider.
        Provider appModuleDependency = ScopedProvider.of(new SwitchingDelegate(3, appModule));
        this.newsRepositoryProvider = ScopedProvider.of(() -> new NewsRepository((NewsDatabase) appModuleDependency.get()));
        this.markerRepositoryProvider = ScopedProvider.of(MapEventRepository::new);
    }
}
