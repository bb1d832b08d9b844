/*
 * Used as an Rx error consumer, it logs the throwable through Timber and does nothing else.
 */
package callbacks;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs an error of a stream.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
