/*
 * Logs an analytics event, then opens a page through an ACTION_VIEW intent that carries Custom
 * Tabs extras, so a browser that supports them can show a custom tab and any other browser treats
 * it as a plain view intent. openPlayWebsite builds the same intent but adds a toolbar color and
 * uses a fixed address.
 */
package website;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import pl.welratec.wosp.xxiii.R;

import ui.cashanim.ScreenViewTracker;

/**
 * Opens pages of the website in browser
 */

public final class WebsiteLauncher {

    public final Application application;
    public final ScreenViewTracker analytics;

    public WebsiteLauncher(Application application, ScreenViewTracker analytics) {
        this.application = application;
        this.analytics = analytics;
    }

    public void openWebsite(String url) {
        analytics.tracker.logEvent("website_open", url);

        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();
        // The SESSION key has to be present for the intent to count as a Custom Tabs request; a
        // null binder means no session is attached.
        BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra(
                "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an Application
        // context rather than an Activity.
        customTabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.setData(Uri.parse(url));
        ContextCompat.startActivity(application, customTabsIntent, null);
    }

    public void openPlayWebsite() {
        analytics.tracker.logEvent("website_open_play");

        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);

        // The same null session extra as openWebsite.
        Bundle extras = new Bundle();
        BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        // The color is read from resources on every call.
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(application, R.color.info_play));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        customTabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.setData(Uri.parse("https://event.example/"));
        ContextCompat.startActivity(application, customTabsIntent, null);
    }
}
