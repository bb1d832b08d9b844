package app.di;

import android.app.Application;

import analytics.AnalyticsTracker;

import auth.AuthorizationService;
import auth.AuthorizationServiceFactory;

import config.Dispatchers;
import config.DispatchersFactory;
import config.Preferences;
import config.PreferencesFactory;

import connectivity.NetworkClient;

import context.ContextModule;

import data.ApiClient;
import data.CacheRepository;
import data.ErrorHandler;
import data.MarkerRepository;
import data.MetaDataRepository;
import data.PlaceRepository;
import data.RegisterUserUseCase;
import data.TimerRepository;

import feed.FeedRepository;
import feed.FeedRepositoryFactory;

import inject.Provider;

import modules.AppModule;
import modules.ApplicationFactory;
import modules.ClientFactory;
import modules.ContextFactory;
import modules.InteractorFactory;
import modules.ResourcesFactory;
import modules.SessionFactory;
import modules.SessionProviderFactory;

import navigation.ActionNavigator;

import news.NewsRepository;

import app.notification2.NotificationOpener;
import app.notification2.NotificationOpenerFactory;
import app.notification2.SwitchingDelegate;

import pages.Pager;
import pages.PagerFactory;

import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;

import registration.RegistrationFactory;
import registration.RegistrationManager;

import scope.ScopedProvider;

import services.ServiceModule;

import app.store.DataStore;
import store.RemoteStore;

import time.Clock;
import time.ClockFactory;

/**
 * The whole provider graph is wired once in the constructor. Factories keep the provider objects
 * they were given, so reassigning a public field later does not reach them.
 */
public final class AppComponent {
    public final AppComponent self = this;
    public final ContextModule contextModule;
    public final AppModule appModule;
    public Provider<RegisterUserUseCase> registerUserUseCaseProvider;
    public Provider<RegistrationManager> authProvider;
    public Provider<Clock> dateTimeProvider;
    public Provider<AnalyticsTracker> validatorProvider;
    public Provider<Application> applicationProvider;
    public Provider<ActionNavigator> resourcesProvider;
    public SwitchingDelegate sessionNotifierProvider;
    public SessionFactory sessionFactory;
    public SessionProviderFactory sessionModule;
    public Provider<ApiClient> apiProvider;
    public Provider<DataStore> httpProvider;
    public Provider<NotificationOpener> notificationOpenerProvider;
    public Provider<Preferences> preferencesProvider;
    public Provider<NewsRepository> persistenceProvider;
    public Provider<Dispatchers> dispatchersProvider;
    public Provider<OnboardingInteractor> onboardingInteractorProvider;
    public Provider<Pager> pagerProvider;
    public Provider<AuthorizationService> authorizationProvider;
    public Provider<ErrorHandler> errorHandlingProvider;
    public Provider<MetaDataRepository> metaDataProvider;
    public Provider<RemoteStore> remoteProvider;
    public Provider<MarkerRepository> localModelProvider;
    public Provider<PlaceRepository> metaDataMapperProvider;
    public Provider<TimerRepository> timerProvider;
    public Provider<CacheRepository> cacheProvider;
    public Provider<NetworkClient> networkProvider;
    public Provider<FeedRepository> feedProvider;

    public AppComponent(AppModule appModule, ContextModule contextModule, ServiceModule serviceModule) {
        this.appModule = appModule;
        this.contextModule = contextModule;
        // Kept in a local so that the field and RegistrationFactory share one provider instance.
        Provider registerUserUseCase = ScopedProvider.of(new ClientFactory(1, serviceModule));
        this.registerUserUseCaseProvider = registerUserUseCase;
        this.authProvider = ScopedProvider.of(new RegistrationFactory(registerUserUseCase, 0));
        // Holder.INSTANCE factories take no dependencies, so their position in this sequence does
        // not matter.
        this.dateTimeProvider = ScopedProvider.of(ClockFactory.Holder.INSTANCE);
        this.validatorProvider = ScopedProvider.of(new SessionFactory(1, serviceModule));
        Provider<Application> application = ScopedProvider.of(new ApplicationFactory(0, appModule));
        this.applicationProvider = application;
        // Depends on the application provider, so it must come after that provider is created.
        Provider resources = ScopedProvider.of(new ResourcesFactory(serviceModule, application, 0));
        this.resourcesProvider = resources;
        // Unlike most providers here, this one, sessionFactory and sessionModule are not wrapped
        // in ScopedProvider.
        this.sessionNotifierProvider = new SwitchingDelegate(0, resources);
        // Reads the field assigned just above; moving this line earlier would pass null.
        this.sessionFactory = new SessionFactory(2, this.applicationProvider);
        SessionProviderFactory session = new SessionProviderFactory(contextModule, this.applicationProvider, 2);
        this.sessionModule = session;
        // The same factory class with a different integer builds a different type:
        // ResourcesFactory with 0, 2 and 1 feeds the ActionNavigator, ApiClient and
        // TimerRepository providers.
        Provider api = ScopedProvider.of(new ResourcesFactory(serviceModule, session, 2));
        this.apiProvider = api;
        Provider http = ScopedProvider.of(new SwitchingDelegate(2, api));
        this.httpProvider = http;
        // Needs validatorProvider, sessionNotifierProvider, sessionFactory and http, so all four
        // must be assigned before this line.
        this.notificationOpenerProvider = ScopedProvider.of(new NotificationOpenerFactory(this.validatorProvider, this.sessionNotifierProvider, this.sessionFactory, http));
        this.preferencesProvider = ScopedProvider.of(PreferencesFactory.Holder.INSTANCE);
        // Scoped local used only by the persistence provider below.
        Provider appModuleDependency = ScopedProvider.of(new SwitchingDelegate(3, appModule));
        this.persistenceProvider = ScopedProvider.of(new InteractorFactory(appModule, appModuleDependency, 0));
        this.dispatchersProvider = ScopedProvider.of(DispatchersFactory.Holder.INSTANCE);
        this.onboardingInteractorProvider = ScopedProvider.of(new InteractorFactory(this.apiProvider, new PagerFactory(this.resourcesProvider, 2)));
        this.pagerProvider = ScopedProvider.of(new PagerFactory(new SwitchingDelegate(1, this.applicationProvider), 0));
        this.authorizationProvider = ScopedProvider.of(AuthorizationServiceFactory.Holder.INSTANCE);
        this.errorHandlingProvider = ScopedProvider.of(new ApplicationFactory(1, serviceModule));
        // This local feeds remoteProvider and, through the field, feedProvider.
        Provider metaData = ScopedProvider.of(new SessionProviderFactory(serviceModule, this.sessionModule, 1));
        this.metaDataProvider = metaData;
        this.remoteProvider = ScopedProvider.of(new PagerFactory(metaData, 1));
        this.localModelProvider = ScopedProvider.of(new SessionProviderFactory(serviceModule, new ContextFactory(contextModule, this.applicationProvider, 0), 0));
        this.metaDataMapperProvider = ScopedProvider.of(new ContextFactory(serviceModule, this.sessionModule, 1));
        this.timerProvider = ScopedProvider.of(new ResourcesFactory(serviceModule, this.sessionModule, 1));
        this.cacheProvider = ScopedProvider.of(new SessionFactory(0, serviceModule));
        // Used only by the InteractorFactory nested in the feed provider.
        Provider network = ScopedProvider.of(new ClientFactory(0, appModule));
        this.networkProvider = network;
        // Must stay last: it reads four providers assigned above.
        this.feedProvider = ScopedProvider.of(new FeedRepositoryFactory(this.registerUserUseCaseProvider, this.metaDataProvider, ScopedProvider.of(new InteractorFactory(serviceModule, network, 1)), this.notificationOpenerProvider, this.httpProvider));
    }
}
