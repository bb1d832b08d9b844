/*
 * Supplies name suggestions without blocking the caller. getNameSuggestions starts a coroutine in
 * the global scope and returns at once. The coroutine block, which holds the callback and this
 * repository, later delivers the results to the callback. The constructor wraps the AssetManager
 * in an AssetSource, which is kept in assetSource for the block to read.
 */
package pl.welratec.wosp.feature.storage.adapter.json;

import android.content.res.AssetManager;

import assets.AssetSource;

import coroutines.GlobalCoroutineScope;
import coroutines.LaunchedCoroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

import repository.NameRepository;

import suggestions.NameSuggestionsCallback;

public final class JsonNameRepository implements NameRepository {

    public final AssetSource assetSource;

    @Override
    public final void getNameSuggestions(NameSuggestionsCallback callback) {
        // Launches the suggestion lookup in the global scope
        GlobalCoroutineScope scope = GlobalCoroutineScope.INSTANCE;
        JsonNameRepository$getNameSuggestions$1 block = new JsonNameRepository$getNameSuggestions$1(callback, this, null);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineStart start = CoroutineStart.DEFAULT;
        // The global scope's context is combined with an empty extra context, so only the scope's
        // own elements apply.
        CoroutineContext context = CoroutineContextKt.newCoroutineContext(scope, emptyContext);
        LaunchedCoroutine coroutine = new LaunchedCoroutine(context, true);
        // With DEFAULT start, the block is scheduled at once. The callback fires later on whatever
        // thread the context dispatches to, not within this call.
        coroutine.start(start, coroutine, block);
    }

	public JsonNameRepository(AssetManager assetManager) {
		this.assetSource = new AssetSource(assetManager);
	}
}
