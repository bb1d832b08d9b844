/*
 * Forwards the tracking interface to Firebase Analytics, turning each call into a logged event or
 * a screen change.
 */
package pl.welratec.wosp.feature.analytics.sender.variant

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import tracking.EventSender

class FireBaseEventSender constructor(private val context: Context) : EventSender {
	/**
	 * Obtained on first use, so constructing the sender does not touch Firebase.
	 */
	private val firebase: FirebaseAnalytics by lazy {
		FirebaseAnalytics.getInstance(context)
	}

	override fun trackAction(name: String) {
		firebase.logEvent(name, null)
	}

	override fun trackEvent(name: String, label: String) {
		val eventValue = Bundle().apply {
			// The label travels as the item-name parameter of the event.
			putString(FirebaseAnalytics.Param.ITEM_NAME, label)
		}
		firebase.logEvent(name, eventValue)
	}

	override fun trackTiming(name: String, time: Long) {
		val eventValue = Bundle().apply {
			// The time is stored under the item-id parameter.
			putLong(FirebaseAnalytics.Param.ITEM_ID, time)
		}
		firebase.logEvent(name, eventValue)
	}

	override fun trackScreen(activity: Activity, screenName: String) {
		firebase.setCurrentScreen(activity, screenName, null)
	}
}
