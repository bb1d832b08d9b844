/*
 * Opens YoutubeActivity using the Application held in componentHolder. That context is not an
 * Activity, so FLAG_ACTIVITY_NEW_TASK is set, as Android requires for starting an activity from a
 * non-activity context.
 */
package app.share;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AppHolder;

import pl.welratec.wosp.ui.share.ShareVideoActivity;
import pl.welratec.wosp.ui.video.YoutubeActivity;

public final class OpenYoutubeRunnable implements Runnable {

  public final ShareVideoActivity activity;

  public OpenYoutubeRunnable(ShareVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    AppHolder controller = activity.componentHolder;
    Intent intent = new Intent((Application) controller.s, YoutubeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Application) controller.s).startActivity(intent);
  }
}
