/*
 * Adapts a Parse cloud-function callback to a CompletionCallback: a null exception calls
 * onComplete, any other exception is passed to onError, and the function's result value is
 * discarded.
 */
package parse.callback;

import callbacks.CompletionCallback;

import com.parse.FunctionCallback;
import com.parse.ParseException;

public final class ParseCallback implements FunctionCallback<Object> {
  /**
   * Selects the branch in handleResult; InstallationRegistrar passes 0 and PlayerRegistrar passes
   * 1, and both branches behave the same.
   */
  public final int kind;
  public final CompletionCallback callback;

  public ParseCallback(CompletionCallback callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  /**
   * Throws if the stored callback is null, before either outcome is reported.
   */
  public final void handleResult(ParseException parseException) {
    switch (this.kind) {
      case 0:
        CompletionCallback target = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "$callback");
        if (parseException == null) {
          target.onComplete();
          break;
        } else {
          target.onError(parseException);
          break;
        }
      default:
        CompletionCallback target2 = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target2, "$callback");
        if (parseException == null) {
          target2.onComplete();
          break;
        } else {
          target2.onError(parseException);
          break;
        }
    }
  }

  @Override // com.parse.FunctionCallback
  public final void done(Object obj, ParseException th) {
    handleResult(th);
  }
}
