/*
 * Returns a function that creates a new EventViewer on every call.
 */
package pl.welratec.wosp.feature.analytics

import viewer.EventViewer

internal object EventViewerFactory {
	operator fun invoke(): () -> EventViewer = {
		EventViewer()
	}
}
