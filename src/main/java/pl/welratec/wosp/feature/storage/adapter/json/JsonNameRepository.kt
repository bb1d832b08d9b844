/*
 * Loads name suggestions from a bundled JSON asset and hands the list to a callback. The read runs
 * in an async child of coroutineScope and is awaited before onResult, so getNameSuggestions
 * suspends until the callback has run.
 */
package pl.welratec.wosp.feature.storage.adapter.json

import assets.AssetSource

import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import pl.welratec.wosp.feature.storage.model.NameSuggestion

import callbacks.ListCallback

class JsonNameRepository(private val assetSource: AssetSource) {
	suspend fun getNameSuggestions(callback: ListCallback<NameSuggestion>) {
		coroutineScope {
			val job = async {
				// The TypeToken keeps the element type so Gson builds NameSuggestion objects.
				val type = object : TypeToken<ArrayList<NameSuggestion>>() {}.type
				assetSource.assetManager.open("json/names.json").use { inputStream ->
					InputStreamReader(inputStream, "UTF-8").use {
						AssetSource.gson.fromJson<List<NameSuggestion>>(it, type)
					}
				}
			}
			callback.onResult(job.await())
		}
	}
}
