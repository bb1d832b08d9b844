package handlers;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/** Logs an error that reached an Rx error callback. */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable t) {
        Timber.e(t);
    }
}
