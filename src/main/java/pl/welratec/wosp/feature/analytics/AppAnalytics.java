package pl.welratec.wosp.feature.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import errors.ErrorReporter;
import events.EventSender;
import rc.b_2;
import rc.c_2;
import tracking.ActionNavigator;
import webtracking.EventViewer;

/**
 * Forwards each call to the helper returned by getValue on eventSender or eventViewer.
 */
public final class AppAnalytics implements ActionNavigator {

	public final Context context;
	public final b_2 eventSender;
	public final b_2 eventViewer;


	@Override
	public void attachWebView(WebView webView) {
		((EventViewer) this.eventViewer.getValue()).attach(webView);
	}

	@Override
	public void sendEvent(String action, String label) {
		((EventSender) this.eventSender.getValue()).sendEvent(action, label);
	}

	@Override
	public void trackScreen(Activity activity, String screenName) {
		// result stays null only when activity is null.
		c_2 result = null;
		if (activity != null) {
			((EventSender) this.eventSender.getValue()).sendScreenView(activity, screenName);
			result = c_2.a;
		}
		// No activity to track the screen with: report it instead
		if (result == null) {
			// A null activity is reported, not thrown, and no screen view is sent.
			ErrorReporter.report(new NullPointerException("[Analytics] Activity is null for screenName: " + screenName));
		}
	}

	@Override
	public void sendValueEvent(String name, long value) {
		((EventSender) this.eventSender.getValue()).sendValueEvent(name, value);
	}

	@Override
	public void sendSimpleEvent(String name) {
		((EventSender) this.eventSender.getValue()).sendSimpleEvent(name);
	}

	@Override
	public void detachWebView() {
		((EventViewer) this.eventViewer.getValue()).detach();
	}

	public AppAnalytics(Application application) {
		this.context = application;
		this.eventSender = kotlin.a_2.a(new AppAnalytics$eventSender$2(this));
		this.eventViewer = kotlin.a_2.a(AppAnalytics$eventViewer$2.e);
	}
}
