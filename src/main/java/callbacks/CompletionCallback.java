package callbacks;

import com.parse.ParseException;

/** Outcome of a backend call. */
public interface CompletionCallback {
    void onComplete();

    void onError(ParseException e);
}
