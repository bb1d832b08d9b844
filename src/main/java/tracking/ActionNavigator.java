/*
 * Every default method forwards its arguments unchanged to one of the six abstract calls.
 * Implementers override only those six, and each alias behaves exactly like its target.
 */
package tracking;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Analytics interface. The six core methods are implemented by AppAnalytics; the others are the
 * names callers use for the same calls.
 */
public interface ActionNavigator {
    void sendEvent(String name, String label);

    void sendSimpleEvent(String name);

    /**
     * logValue widens its int argument to this long.
     */
    void sendValueEvent(String name, long value);

    void trackScreen(Activity activity, String screen);

    void attachWebView(WebView webView);

    void detachWebView();

    default void logEvent(String name) {
        sendSimpleEvent(name);
    }

    default void logEvent(String name, String label) {
        sendEvent(name, label);
    }

    default void track(String name, String label) {
        sendEvent(name, label);
    }

    default void trackView(String name) {
        sendSimpleEvent(name);
    }

    /**
     * Despite its name, this sends a plain event, not a screen view. Screen reports need an
     * Activity and go through trackScreen.
     */
    default void logScreenView(String name) {
        sendSimpleEvent(name);
    }

    default void setCurrentScreen(Activity activity, String screen) {
        trackScreen(activity, screen);
    }

    default void setScreen(Activity activity, String screen) {
        trackScreen(activity, screen);
    }

    default void open(Activity activity, String screen) {
        trackScreen(activity, screen);
    }

    default void logValue(String name, int value) {
        sendValueEvent(name, value);
    }
}
