package androidx.lifecycle;

import android.app.Application;
import android.content.Intent;

/**
 * Holds what its kind names: 8 an Activity, 10 the analytics navigator, 12 the Application,
 * which alone can open the video stream screen.
 */
public final class AppHolder {
    public final int kind;
    public final Object s;

    public AppHolder(int kind, Object s) {
        this.kind = kind;
        this.s = s;
    }

    /** Opens the video stream screen for the given address. */
    public final void openStreamVideo(String url) {
        Application application = (Application) s;
        Intent intent = new Intent();
        intent.setClassName(application, "pl.welratec.wosp.ui.video.StreamVideoActivity");
        intent.putExtra("stream.reward.url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
