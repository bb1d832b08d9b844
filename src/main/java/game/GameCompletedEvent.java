package game;

import com.parse.ParseException;

import callbacks.CompletionCallback;

/** Posted when the whole game is completed; the winner registration reports back to it. */
public final class GameCompletedEvent implements CompletionCallback {
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ParseException e) {
    }
}
