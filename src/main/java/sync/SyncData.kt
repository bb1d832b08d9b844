package sync

import com.parse.ParseException
import com.parse.ParseQuery
import io.reactivex.SingleEmitter
import pl.welratec.wosp.data.model.Statistics

/** Fetches the collection's statistics from the backend (blocking; runs on the caller's thread). */
fun loadSyncData(emitter: SingleEmitter<Statistics>) {
    try {
        emitter.onSuccess(ParseQuery.getQuery(Statistics::class.java).first)
    } catch (e: ParseException) {
        emitter.tryOnError(e)
    }
}
