package handlers;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs an error of a stream a presenter listens to.
 */
public final class PresenterErrorHandler implements Consumer<Throwable> {
    public final int kind;
    public final Object presenter;

    public PresenterErrorHandler(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
