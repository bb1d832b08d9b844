/*
 * Implements ActionNavigator by forwarding each call to one of two helpers. Event, screen, timing
 * and action tracking go to an EventSender, and WebView attach and detach go to an EventViewer.
 * Each helper is held in a kotlin Lazy and read through getValue, which computes it once and then
 * returns the same value.
 */
package pl.welratec.wosp.feature.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import timber.log.Timber;
import tracking.ActionNavigator;
import tracking.EventSender;
import viewer.EventViewer;

public final class AppAnalytics implements ActionNavigator {

	public final Context context;
	public final Lazy eventSender;
	public final Lazy eventViewer;


	@Override
	public void attachWebView(WebView webView) {
		((EventViewer) this.eventViewer.getValue()).attach(webView);
	}

	@Override
	public void sendEvent(String action, String label) {
		((EventSender) this.eventSender.getValue()).trackEvent(action, label);
	}

	@Override
	public void trackScreen(Activity activity, String screenName) {
		// result stays null only when activity is null. In that case the screen is not tracked,
		// and a NullPointerException is logged through Timber instead.
		Unit result = null;
		if (activity != null) {
			((EventSender) this.eventSender.getValue()).trackScreen(activity, screenName);
			result = Unit.INSTANCE;
		}
		// No activity to track the screen with: report it instead
		if (result == null) {
			Timber.e(new NullPointerException("[Analytics] Activity is null for screenName: " + screenName));
		}
	}

	@Override
	public void sendValueEvent(String name, long value) {
		((EventSender) this.eventSender.getValue()).trackTiming(name, value);
	}

	@Override
	public void sendSimpleEvent(String name) {
		((EventSender) this.eventSender.getValue()).trackAction(name);
	}

	@Override
	public void detachWebView() {
		((EventViewer) this.eventViewer.getValue()).detach();
	}

	public AppAnalytics(Application application) {
		this.context = application;
		this.eventSender = LazyKt.lazy(EventSenderFactory.INSTANCE.invoke(this));
		this.eventViewer = LazyKt.lazy(EventViewerFactory.INSTANCE.invoke());
	}
}
