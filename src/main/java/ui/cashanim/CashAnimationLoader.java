/*
 * Loads the five cash Lottie animations from assets and hands them out as one CashAnimationSet.
 * Subscribing to cache starts the loads, and each load's listener pushes a named AnimationEvent
 * into states. The first five events are gathered and sorted by name into the set. The cache keeps
 * that result, or the error, for later subscribers. The loads must all finish within five seconds.
 */
package ui.cashanim;

import android.app.Application;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCache;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CashAnimationLoader {
    /**
     * Subscribes to the timed source only for its first subscriber and replays the same success or
     * error to all later ones, so the assets are not loaded again.
     */
    public final SingleCache<CashAnimationSet> cache;
    public final Application application;
    /**
     * Serialized so that onNext calls from different load callbacks are delivered one at a time. A
     * PublishSubject keeps nothing, so an event sent while nobody is subscribed is lost.
     */
    public final Subject<AnimationEvent> states;

    public CashAnimationLoader(Application application) {
        Subject<AnimationEvent> subject = PublishSubject.create();
        this.states = subject.toSerialized();
        SingleOnSubscribe onSubscribe = new SingleOnSubscribe<CashAnimationSet>() {
            @Override
            public final void subscribe(final SingleEmitter<CashAnimationSet> it) {
                // Collects the first five loaded animations into one list.
                Observable<AnimationEvent> events = CashAnimationLoader.this.states.observeOn(Schedulers.computation()).take(5L);
                Single<List<AnimationEvent>> single = events.toList();
                Consumer<List<AnimationEvent>> onSuccess = list -> {
                    // A name that never arrived leaves its field null, and a repeated name keeps
                    // the last composition seen.
                    LottieComposition intro = null, loop = null, from10to50 = null, from50to100 = null, from10to100 = null;
                    for (AnimationEvent event : list) {
                        switch (event.name) {
                            case "intro": intro = event.animation; break;
                            case "intro-loop": loop = event.animation; break;
                            case "from10to50": from10to50 = event.animation; break;
                            case "from50to100": from50to100 = event.animation; break;
                            case "from10to100": from10to100 = event.animation; break;
                            default: break;
                        }
                    }
                    it.onSuccess(new CashAnimationSet(intro, loop, from10to50, from50to100, from10to100));
                };
                Consumer<Throwable> result = it::onError;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, result);
                // States must be subscribed before the loads start, because the PublishSubject
                // would drop an earlier event and the count of five could then never be reached.
                single.subscribe(observer);
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_intro.json").addListener(new AnimationLoadListener(CashAnimationLoader.this, 0));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_loop.json").addListener(new IntroLoopListener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_50_100.json").addListener(new From50To100Listener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_10_50.json").addListener(new From10To50Listener(CashAnimationLoader.this));
                LottieCompositionFactory.fromAsset(CashAnimationLoader.this.application, "animation_cash_10_100.json").addListener(new AnimationLoadListener(CashAnimationLoader.this, 1));
                // Disposing the emitter, for example when the timeout fires, disposes the list
                // observer so it stops listening to states.
                it.setDisposable(Disposables.fromAction(new ObserverDisposer(observer)));
            }
        };
        // If fewer than five events arrive within five seconds, timeout ends the Single with a
        // TimeoutException, and the cache then keeps that error.
        Single<CashAnimationSet> timeout = new SingleCreate<>(onSubscribe).timeout(5L, TimeUnit.SECONDS);
        this.cache = new SingleCache<>(timeout);
        this.application = application;
    }

    /**
     * Pairs a loaded composition with the name that picks its slot in CashAnimationSet.
     */
    public static final class AnimationEvent {
        public final LottieComposition animation;
        public final String name;

        public AnimationEvent(String name, LottieComposition animation) {
            this.animation = animation;
            this.name = name;
        }
    }
}
