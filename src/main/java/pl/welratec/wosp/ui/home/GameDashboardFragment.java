/*
 * Runs the game dashboard screen: player and winner counts, a levels view with parallax level
 * icons, and a looping heart animation. onActivityCreated builds a DashboardDelegate from objects
 * taken from the activity's component and makes this fragment its view. It then writes the stats
 * into the counters and subscribes two streams, one zipping user updates with update-notifier
 * events and one carrying level listings, keeping both observers on the delegate. Views are bound
 * in onCreateView before anything touches them. onDestroyView disposes both subscriptions,
 * detaches the fragment from the delegate and unbinds the views, in that order.
 */
package pl.welratec.wosp.ui.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AppHolder;

import util.DimensionUtils;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import dashboard.CountersConsumer;
import dashboard.DashboardDelegate;
import dashboard.DashboardView;
import dashboard.ParallaxScrollListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.parse.ParseObject;

import callbacks.CombineFunction;
import callbacks.ErrorHandler;
import callbacks.IndexedCallback;

import base.BaseActivity;

import dalvirel.ActivityWrapper;

import app.di.AppComponent;
import app.di.NotificationHelperFactory;

import data.GameStatsRepository;
import data.UserRepository;

import java.util.Objects;

import app.store.ListingStore;

import notifications.UpdateNotifier;

import sound.SoundManager;

import tracking.ActionNavigator;

import screens.ScreenTracker;

import navigation.FragmentManagerHolder;

import io.reactivex.Flowable;

import io.reactivex.internal.operators.observable.ObservableFromPublisher;

import io.reactivex.internal.functions.Functions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import handlers.PresenterErrorHandler;

import timber.log.Timber;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableZip;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;
import pl.welratec.wosp.ui.video.YoutubeActivity;

/**
 * The delegate's view field holds this fragment, and the code casts it back to
 * GameDashboardFragment, so no other DashboardView may be attached.
 */
public class GameDashboardFragment extends Fragment implements DashboardView {
    public static final int DEFAULT_LEVEL = 0;
    /**
     * Created in onActivityCreated with screen type 1, so onPlayVideoClick takes the switch's
     * default branch and logs the dashboard event name.
     */
    public ScreenTracker analyticsTracker;

    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_hello_name)
    public TextView header;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_heart_animation)
    public LottieAnimationView animatedImage;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_levels_view)
    public GameDashboardLevelsView gameDashboardLevelsView;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_players_number)
    public TextView numberOfPlayers;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_winners_number)
    public TextView numberOfWinners;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_scroll_view)
    public NestedScrollView scrollView;
    @BindView(pl.welratec.wosp.xxiii.R.id.game_dashboard_current_level_icon)
    public ImageView currentLevelIcon;
    /**
     * Eight level icons, 2 through 9, bound as one list so onViewCreated can shift them all and
     * the scroll listener can move them.
     */
    @BindViews({pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_2, pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_3,
            pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_4, pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_5,
            pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_6, pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_7,
            pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_8, pl.welratec.wosp.xxiii.R.id.game_dashboard_icon_level_9})
    public List<View> parallaxViews;

    public Unbinder unbinder;
    /**
     * Wraps the activity's support fragment manager; onPlayVideoClick uses it to show the alert
     * dialog.
     */
    public FragmentManagerHolder fragmentHelper;
    /**
     * Null until onActivityCreated runs; onResume, onDestroyView and both click handlers
     * dereference it without a check.
     */
    public DashboardDelegate presenter;

    /**
     * Builds the presenter, attaches this fragment as its view and starts the counters and levels
     * subscriptions. Both disposables are stored on the presenter so onDestroyView can dispose them.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's component must be a NotificationHelperFactory; any other type throws
        // ClassCastException here.
        final NotificationHelperFactory helperFactory = (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());
        // The activity reached through the factory chain must be a BaseActivity; the same object
        // supplies the support fragment manager further down.
        final BaseActivity activity = (BaseActivity) helperFactory.factory.factory.s;
        final ActivityWrapper activityWrapper = new ActivityWrapper(activity);
        final AppComponent appComponent = helperFactory.component;
        final UserRepository userRepository = appComponent.userRepositoryProvider.get();
        // Fails fast with a NullPointerException if the provider yields no repository, before the
        // delegate is built.
        Objects.requireNonNull(userRepository);
        final AppHolder componentHolder = helperFactory.factory.createAppHolder();
        final ListingStore listingStore = appComponent.listingStoreProvider.get();
        final OnboardingInteractor onboardingInteractor = appComponent.onboardingInteractorProvider.get();
        final UpdateNotifier updateNotifier = appComponent.updateNotifierProvider.get();
        final Application application = appComponent.applicationProvider.get();
        // A new GameStatsRepository is constructed on each call, unlike the other dependencies,
        // which come from providers.
        final GameStatsRepository gameStatsRepository = new GameStatsRepository(application);
        final SoundManager soundManager = appComponent.soundManagerProvider.get();
        presenter = new DashboardDelegate(activityWrapper, userRepository, componentHolder, listingStore, onboardingInteractor, updateNotifier, gameStatsRepository, soundManager);
        final ActionNavigator eventLogger = appComponent.actionNavigatorProvider.get();
        // Screen type 1 selects the "dashboard_play_video" event in onPlayVideoClick; type 0 would
        // select the donation event.
        this.analyticsTracker = new ScreenTracker(eventLogger, 1);
        final FragmentManager fragmentManager = ((BaseActivity) helperFactory.factory.factory.s).getSupportFragmentManager();
        this.fragmentHelper = new FragmentManagerHolder(fragmentManager);
        final DashboardDelegate presenter = this.presenter;
        // The view is assigned before refresh so the delegate already holds this fragment when
        // refresh runs.
        presenter.view = this;
        presenter.refresh();

        // The counters are filled synchronously from the stats object. For example, playersAmount
        // 120 sets the text "120" before any stream emits.
        final ParseObject stats = presenter.statsRepository.getStats();
        ((GameDashboardFragment) presenter.view).numberOfPlayers.setText(String.valueOf(stats.getInt("playersAmount")));
        ((GameDashboardFragment) presenter.view).numberOfWinners.setText(String.valueOf(stats.getInt("winnersAmount")));
        // The same two values are read again and handed to CountersConsumer, which receives them
        // as starting counts.
        final int playersAmount = presenter.statsRepository.getStats().getInt("playersAmount");
        final int winnersAmount = presenter.statsRepository.getStats().getInt("winnersAmount");

        // Zip the user updates with the update notifier's events and observe them on the main thread
        final Flowable<String> userStream = presenter.userRepository.user();
        // Adapts the user Flowable to an Observable so it can be zipped with the notifier's
        // subject.
        final ObservableFromPublisher userUpdates = new ObservableFromPublisher<>(userStream);
        final PublishSubject nameUpdates = presenter.updateNotifier.subject;
        final CombineFunction combiner = new CombineFunction(25);
        // Checks the second zip source up front. A missing subject throws "source2 is null"
        // instead of failing later inside the zip.
        if (nameUpdates == null) {
            throw new NullPointerException("source2 is null");
        }
        final io.reactivex.functions.Function zipper = Functions.toFunction(combiner);
        final int bufferSize = Observable.bufferSize();
        // Zip pairs the n-th user emission with the n-th notifier event. If one side emits more
        // often, its extra items wait in a queue until the other side catches up.
        final ObservableSource[] sources = {userUpdates, nameUpdates};
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // delayError is false, so an error from either source ends the zip at once. observeOn
        // moves delivery to the main thread because the consumer acts on views.
        final Observable countersStream = new ObservableZip<>(sources, null, zipper, bufferSize, false).observeOn(AndroidSchedulers.mainThread());
        final CountersConsumer countersConsumer = new CountersConsumer(presenter, playersAmount, winnersAmount);
        final ErrorHandler countersErrorHandler = new ErrorHandler(27);
        // Completion does nothing and onSubscribe is a no-op. The observer itself is the
        // Disposable kept on the delegate.
        final LambdaObserver countersObserver = new LambdaObserver<>(countersConsumer, countersErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        countersStream.subscribe(countersObserver);
        // Stored so onDestroyView can dispose it; without this the subscription would outlive the
        // view.
        presenter.countersDisposable = countersObserver;

        final ListingStore store = presenter.listingStore;
        // Listings are delivered on the main thread to an IndexedCallback bound to the delegate.
        // Errors go to a PresenterErrorHandler bound to the same delegate.
        final Observable levelsStream = store.listings.observeOn(AndroidSchedulers.mainThread());
        final IndexedCallback levelsConsumer = new IndexedCallback(21, presenter);
        final PresenterErrorHandler levelsErrorHandler = new PresenterErrorHandler(7, presenter);
        final LambdaObserver levelsObserver = new LambdaObserver<>(levelsConsumer, levelsErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        levelsStream.subscribe(levelsObserver);
        presenter.levelsDisposable = levelsObserver;

        // Level clicks are routed to an IndexedCallback bound to this fragment.
        gameDashboardLevelsView.setOnLevelClickListener(new IndexedCallback(20, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(pl.welratec.wosp.xxiii.R.layout.view_game_dashboard, container, false);
        // Kept so onDestroyView can clear the bound fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Parallax icons start one screen width to the left
        for (View paralaxView : parallaxViews) {
            // Uses the current display width each time. On a 1080-pixel-wide screen, every icon
            // gets translationX -1080.
            paralaxView.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        }
        // The listener holds this fragment and is removed again in onDestroyView.
        scrollView.setOnScrollChangeListener(new ParallaxScrollListener(this));
        animatedImage.setAnimation("animation_loop_heart_hand.json");
        // INFINITE makes the heart animation loop for as long as the view exists.
        animatedImage.setRepeatCount(LottieDrawable.INFINITE);
        animatedImage.playAnimation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tracks the screen on every resume. Since onActivityCreated also calls refresh, the first
        // show of the screen refreshes twice.
        analyticsTracker.trackScreen(getActivity());
        presenter.refresh();
    }

    @Override
    public final void onDestroyView() {
        // Both subscriptions are disposed before unbind clears the view fields their consumers act
        // on.
        final DashboardDelegate presenter = this.presenter;
        ((Disposable) presenter.levelsDisposable).dispose();
        ((Disposable) presenter.countersDisposable).dispose();
        // Detaches the fragment so the delegate no longer reaches views that are about to be
        // unbound.
        presenter.view = null;
        // Removing the parallax listener drops the scroll view's reference to this fragment.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        // The binding throws IllegalStateException if unbind runs a second time, so onDestroyView
        // must not run twice for one view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick()
    public void onPlayVideoClick() {
        final ScreenTracker tracker = this.analyticsTracker;
        // Screen type 0 logs the donation event; every other value, including the 1 set here, logs
        // the dashboard event.
        switch (tracker.screenType) {
            case 0:
                tracker.eventLogger.logEvent("donation_play_video");
                break;
            default:
                tracker.eventLogger.logEvent("dashboard_play_video");
                break;
        }
        final DashboardDelegate presenter = this.presenter;
        // The video is available only once the game has been finished
        if (presenter.activityWrapper.activity.getSharedPreferences("pl.welratec.wosp", 0).getBoolean("hasFinishedGame", false)) {
            final AppHolder componentHolder = presenter.componentHolder;
            // The intent is built from the Application held by the component holder, not from this
            // fragment's activity.
            final Intent intent = new Intent((Application) componentHolder.s, YoutubeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from the application context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Application) componentHolder.s).startActivity(intent);
        } else {
            // The click comes from a view bound to this fragment, so the delegate's view is this
            // fragment while bound.
            final GameDashboardFragment view = (GameDashboardFragment) presenter.view;
            final FragmentManager fragmentManager = view.fragmentHelper.fragmentManager;
            final String message = view.getString(pl.welratec.wosp.xxiii.R.string.game_dashboard_play_video_error);
            try {
                // show throws IllegalStateException when the fragment manager has already saved
                // its state; the exception is logged so the tap does not crash the app.
                SadAlertDialog.newInstance(message).show(fragmentManager, "alertDialog");
            } catch (IllegalStateException exception) {
                Timber.e(exception, "Problems with New Fragment loading.", new Object[0]);
            }
        }
    }

    @OnClick()
    public void onChangeNameClick() {
        // Logs the event, then pushes SHOW_ONBOARDING into the interactor's event subject for its
        // subscribers to handle.
        analyticsTracker.eventLogger.logEvent("dashboard_change_user_name");
        presenter.onboardingInteractor.events.onNext(OnboardingInteractor.Event.SHOW_ONBOARDING);
    }
}
