package player;

import com.parse.ParseException;

import callbacks.CompletionCallback;

import timber.log.Timber;

/** Completion target of a player registration; a failure is logged. */
public final class PlayerRegistrationTask implements CompletionCallback {
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ParseException e) {
        Timber.e(e);
    }
}
