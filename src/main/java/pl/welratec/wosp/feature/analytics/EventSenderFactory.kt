/*
 * Returns a function that builds a fresh FireBaseEventSender on the AppAnalytics context each time
 * it is called.
 */
package pl.welratec.wosp.feature.analytics

import pl.welratec.wosp.feature.analytics.sender.variant.FireBaseEventSender

import tracking.EventSender

internal object EventSenderFactory {
	operator fun invoke(appAnalytics: AppAnalytics): () -> EventSender = {
		FireBaseEventSender(appAnalytics.context)
	}
}
