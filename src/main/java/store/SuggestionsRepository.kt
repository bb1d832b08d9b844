/*
 * Wraps an asset-backed JSON name source in an RxJava Observable. Each subscription reads the
 * suggestions again and emits every list the callback delivers.
 */
package store

import android.app.Application
import assets.AssetSource
import callbacks.ListCallback
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import pl.welratec.wosp.feature.storage.adapter.json.JsonNameRepository
import pl.welratec.wosp.feature.storage.model.NameSuggestion

/** The onboarding's name suggestions, read from the assets when subscribed. */
class SuggestionsRepository(application: Application) {
    private val names = JsonNameRepository(AssetSource(application.assets))

    @JvmField
    val suggestions: Observable<List<NameSuggestion>> = Observable.create { emitter ->
        runBlocking {
            names.getNameSuggestions(ListCallback { emitter.onNext(it) })
        }
        emitter.onComplete()
    }
}
