/*
 * Turns a tapped notification into in-app navigation. Each open method first logs a
 * "notification_open" event with a category label, then starts MainActivity from the application
 * context. Except for openApp, the intent carries the action "openScreen", a "screenToOpen" extra
 * naming the target, and a payload passed either as an extra or as the intent's data URI. openApp
 * sets no action, so the activity opens in its default state. handleNewsEvent does not navigate;
 * it emits a NewsEvent through the DataStore's cache. The opener keeps no state beyond its
 * injected collaborators.
 */
package app.notification2;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.events.NewsEvent;

import app.navigation.AppHelper;

import app.push.NotificationActions;

import app.store.DataStore;

import app.tracking.AnalyticsTracker;

import pl.welratec.wosp.ui.MainActivity;

public final class NotificationOpener implements NotificationActions {
   public final AnalyticsTracker settings;
   public final AnalyticsHolder analytics;
   public final AppHelper appHelper;
   public final DataStore newsRepository;

   public NotificationOpener(AnalyticsTracker settings, AnalyticsHolder analytics, AppHelper appHelper, DataStore newsRepository) {
      this.settings = settings;
      this.analytics = analytics;
      this.appHelper = appHelper;
      this.newsRepository = newsRepository;
   }

   @Override
   public final void openApp() {
      // The second argument is the category label, one per target: app, news, statistics, video or
      // website. The event is logged before the launch, so it is recorded even if startActivity
      // throws.
      this.analytics.tracker.logEvent("notification_open", "app");
      AppHelper appHelper = this.appHelper;
      Intent intent = new Intent(appHelper.application, MainActivity.class);
      // NEW_TASK is needed because the start comes from an Application context, not an Activity.
      // CLEAR_TOP closes anything above an existing MainActivity instead of stacking a second
      // copy.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      appHelper.application.startActivity(intent);
   }

   @Override
   public final void openNews(String articleId) {
      this.analytics.tracker.logEvent("notification_open", "news");
      AppHelper appHelper = this.appHelper;
      Application application = appHelper.application;
      Intent intent = new Intent(application, MainActivity.class);
      intent.setAction("openScreen");
      intent.putExtra("screenToOpen", "newsScreen");
      // The article id goes as a string extra under "newsScreenId", paired with the "newsScreen"
      // target above.
      intent.putExtra("newsScreenId", articleId);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      appHelper.application.startActivity(intent);
   }

   @Override
   public final void openStatistics() {
      this.analytics.tracker.logEvent("notification_open", "statistics");
      AppHelper appHelper = this.appHelper;
      Application application = appHelper.application;
      Intent intent = new Intent(application, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setAction("openScreen");
      intent.putExtra("screenToOpen", "screenStats");
      // setFlags replaces rather than adds, so these two flags are the final set and the earlier
      // call has no effect on the launch.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      appHelper.application.startActivity(intent);
   }

   @Override
   public final void openVideo(String videoUrl) {
      this.analytics.tracker.logEvent("notification_open", "video");
      AppHelper appHelper = this.appHelper;
      Application application = appHelper.application;
      Intent intent = new Intent(application, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setAction("openScreen");
      intent.putExtra("screenToOpen", "streamVideo");
      // The video address goes in the data URI, not an extra. Uri.parse does not check it, so a
      // malformed string still launches.
      intent.setData(Uri.parse(videoUrl));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      appHelper.application.startActivity(intent);
   }

   @Override
   public final void openWebsite(String website) {
      this.analytics.tracker.logEvent("notification_open", "website");
      AppHelper appHelper = this.appHelper;
      // Falls back to the default site when no address was sent
      String url = TextUtils.isEmpty(website) ? "http://foundation.example" : website;
      // TextUtils.isEmpty treats both null and "" as missing, so either one yields the default
      // address.
      Application application = appHelper.application;
      Intent intent = new Intent(application, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setAction("openScreen");
      intent.putExtra("screenToOpen", "screenWeb");
      intent.setData(Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      appHelper.application.startActivity(intent);
   }

   @Override
   public final void handleNewsEvent(String eventName) {
      DataStore newsRepository = this.newsRepository;
      // The event is emitted into the repository's cache instead of starting an activity, so the
      // notification's effect depends on whatever reads that cache.
      newsRepository.cache.onNext(new NewsEvent(eventName));
   }
}
