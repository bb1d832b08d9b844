/*
 * Wraps an observer's dispose call as an Action, so the loader can turn it into a Disposable that
 * cancels the list subscription.
 */
package ui.cashanim;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ObserverDisposer implements Action {
    public final Disposable observer;

    @Override
    public final void run() {
        this.observer.dispose();
    }

    public ObserverDisposer(ConsumerSingleObserver observer) {
        this.observer = observer;
    }
}
