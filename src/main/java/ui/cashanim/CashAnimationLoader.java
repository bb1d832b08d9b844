package ui.cashanim;

import android.app.Application;

import callbacks.SuccessConsumer;
import holders.FragmentHolder;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCache;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleTimeout;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import lottie.LottieComposition;
import lottie.LottieCompositionFactory;
import operators.TakeObservable;
import operators.ToListSingle;
import reactive.Single;
import reactive.SingleEmitter;
import reactive.SingleOnSubscribe;
import schedulers.AppSchedulers;
import subjects.SerializedSubject;
import subjects.Subject;
import validation.ObjectChecks;

/**
 * Loads five Lottie cash animations once. Every subscriber to cache shares that single load and
 * its outcome.
 */
public final class CashAnimationLoader {
    public final SingleCache<CashAnimationSet> cache;
    public final Application application;
    public final Subject<AnimationEvent> states;

    public CashAnimationLoader(Application application) {
        Subject subject = new PublishSubject<>();
        // Wrapping serializes onNext, so events from different listeners are never delivered
        // concurrently.
        this.states = !(subject instanceof SerializedSubject) ? new SerializedSubject<>(subject) : subject;
        SingleOnSubscribe onSubscribe = new SingleOnSubscribe<CashAnimationSet>() {
            @Override
            public final void subscribe(SingleEmitter<CashAnimationSet> it) {
                // Collects the first five loaded animations into one list.
                TakeObservable events = CashAnimationLoader.this.states.observeOn(AppSchedulers.background).take(5L);
                ObjectChecks.verifyPositive(16, "capacityHint");
                Single single = new ToListSingle<>(events);
                SuccessConsumer onSuccess = new SuccessConsumer(6, it);
                FragmentHolder result = new FragmentHolder(11, it);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, result);
                // Subscribes to the list before any asset load starts. A PublishSubject drops
                // events sent while nobody is subscribed.
                single.subscribe(observer);
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_intro.json").addListener(new AnimationLoadListener(CashAnimationLoader.this, 0));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_loop.json").addListener(new IntroLoopListener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_50_100.json").addListener(new From50To100Listener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_10_50.json").addListener(new From10To50Listener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_10_100.json").addListener(new AnimationLoadListener(CashAnimationLoader.this, 1));
                // When the Single is disposed, for example by the timeout, the list observer is
                // disposed and late loads are ignored.
                it.setDisposable(Disposables.fromAction(new ObserverDisposer(observer)));
            }
        };
        // If five events do not arrive within 5 seconds, the Single fails with a timeout error.
        // The cache replays that error to every later subscriber instead of retrying.
        SingleTimeout timeout = new SingleCreate<>(onSubscribe).timeout(5L, TimeUnit.SECONDS);
        this.cache = new SingleCache<>(timeout);
        this.application = application;
    }

    public static final class AnimationEvent {
        public final LottieComposition animation;
        public final String name;

        public AnimationEvent(String name, LottieComposition animation) {
            this.animation = animation;
            this.name = name;
        }
    }
}
