/*
 * Posts a donor's name and amount as JSON to the video API and reports the outcome through a
 * VideoCallback. send runs the call synchronously on the lazily built client, then parses the
 * reply into a VideoStatus whose stream URL is built from the returned code. I/O failures and
 * non-success codes reach onError before any parsing; malformed or incomplete JSON reaches onError
 * afterwards.
 */
package pl.welratec.wosp.feature.network.endpoint

import callback.VideoCallback

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

import pl.welratec.wosp.feature.network.exception.NetworkException
import pl.welratec.wosp.feature.network.model.VideoStatusResult

import request.VideoRequest

import timber.log.Timber

import video.VideoStatus

class VintomVideoRequest(
	private val httpClient: OkHttpClient
) : VideoRequest {
	override fun send(userName: String, amountOfMoney: String, callback: VideoCallback) {
		val bodyText: String?
		try {
			val request = createRequest(userName, amountOfMoney)
			// execute blocks until a reply arrives or a timeout expires, so callers must run send
			// off the main thread.
			val response = vintomClient
				.newCall(request).execute()
			if (response.isSuccessful) {
				bodyText = response.body?.string()
			} else {
				Timber.d(request.toString())
				// Only the status code is used, so the response is closed before reporting the
				// error.
				response.close()
				callback.onError(
					NetworkException(
						"""
                    Response code: ${response.code}
                    Request: $request
                """.trimIndent()
					)
				)
				return
			}
		} catch (exception: IOException) {
			callback.onError(exception)
			return
		}
		try {
			// A body that is not a JSON object throws here, and the exception is passed to
			// onError.
			val jsonObject = JsonParser.parseString(bodyText).asJsonObject
			Timber.d(jsonObject.toString())
			callback.onSuccess(jsonObject.parseStatus())
		} catch (exception: Exception) {
			callback.onError(exception)
			return
		}
	}

	private fun JsonObject.parseStatus(): VideoStatus {
		val videoId = get("code").asString
		val statusString = get("status").asString
		// Matching uses the exact, case-sensitive enum name; any other status string becomes
		// UNKNOWN.
		val status =
			VideoStatusResult.values().firstOrNull { it.name == statusString }
				?: VideoStatusResult.UNKNOWN
		// baseUrl must end in a slash because paths are appended directly; a code of abc yields
		// baseUrl followed by video/hlsStreamUrl/abc.
		return VideoStatus(
			id = videoId,
			videoUrl = "${baseUrl}video/hlsStreamUrl/$videoId",
			status = status
		)
	}

	/**
	 * The video API's address. The setting "vintom.url" replaces it (local runs and tests).
	 */
	private val baseUrl: String = System.getProperty("vintom.url", "https://video-api.example/")

	/**
	 * Built from the injected client, so it keeps that client's other settings while using its own
	 * timeouts and authenticator.
	 */
	private val vintomClient: OkHttpClient by lazy {
		httpClient.newBuilder()
			// Gives up on authentication challenges instead of retrying
			.authenticator(object : Authenticator {
				override fun authenticate(route: Route?, response: Response): Request? = null
			})
			.connectTimeout(10, TimeUnit.SECONDS)
			.writeTimeout(10, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build()
	}

	/**
	 * Every field is sent as a JSON string, so the amount is forwarded exactly as given, without
	 * being parsed as a number.
	 */
	private fun createRequest(userName: String, amountOfMoney: String): Request {
		val json =
			JsonObject().apply {
				add("projectCode", JsonPrimitive("DEMO2023STREAM"))
				add("customer_id", JsonPrimitive(""))
				add("name", JsonPrimitive(userName))
				add("donation", JsonPrimitive(amountOfMoney))
				add("where_paid", JsonPrimitive("demo_org"))
			}
		Timber.d("Request body: $json")
		val jsonType = "application/json"
		return Request.Builder()
			.post(json.toString().toRequestBody(jsonType.toMediaTypeOrNull()))
			.url("${baseUrl}videos")
			.build()
	}
}
