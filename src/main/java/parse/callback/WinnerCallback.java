/*
 * Reports the outcome of the registerWinner cloud function to a GameCompletedEvent, calling
 * onComplete when Parse returns no exception and onError with it otherwise; the function's result
 * value is not used.
 */
package parse.callback;

import callbacks.CompletionCallback;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import game.GameCompletedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class WinnerCallback implements FunctionCallback<Object> {
  public final CompletionCallback callback;

  public WinnerCallback(GameCompletedEvent gameCompletedEvent) {
    this.callback = gameCompletedEvent;
  }

  @Override // com.parse.FunctionCallback
  public final void done(Object obj, ParseException parseException) {
    CompletionCallback target = this.callback;
    Intrinsics.checkNotNullParameter(target, "$callback");
    if (parseException == null) {
      target.onComplete();
    } else {
      target.onError(parseException);
    }
  }
}
