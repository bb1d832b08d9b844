/*
 * Wraps a blocking Parse query as an RxJava Single. On subscribe it runs the query, turns the
 * first hit into an RssEntry and emits it. When there is no hit, it emits a
 * NoSuchElementException.
 */
package newsfeed;

import com.parse.ParseQuery;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.NoSuchElementException;

import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.model.RssEntry;

/**
 * Runs the by-id query and emits the entry, or an error when the query fails or finds nothing.
 */
public final class RssEntryCallable implements SingleOnSubscribe<RssEntry> {

    public final ParseQuery<ParseRssEntry> query;
    /**
     * Used only to name the entry in the not-found message; the query itself must already be
     * limited to this id.
     */
    public final String entryId;

    public RssEntryCallable(ParseQuery<ParseRssEntry> query, String entryId) {
        this.query = query;
        this.entryId = entryId;
    }

    @Override
    public final void subscribe(SingleEmitter<RssEntry> emitter) throws Exception {
        // find() runs synchronously on the subscribing thread. A thrown ParseException leaves
        // subscribe, and Single.create delivers it as onError.
        List<ParseRssEntry> entries = query.find();
        // A null result and an empty result both count as not found. With several matches only the
        // first is emitted.
        if (entries != null && !entries.isEmpty()) {
            emitter.onSuccess(RssEntry.fromParseObject(entries.get(0)));
        } else {
            emitter.onError(new NoSuchElementException("RSS entry " + entryId + " not found"));
        }
    }
}
