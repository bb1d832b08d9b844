package androidx.lifecycle;

import android.app.Application;
import android.content.Intent;

/**
 * An app holder whose kind picks its role: 8 holds the Activity, 10 the analytics navigator,
 * 12 the Application (video launcher).
 */
public final class n_2 {
    public final int kind;
    public final Object s;

    public n_2(int kind, Object s) {
        this.kind = kind;
        this.s = s;
    }

    /** Opens the video stream screen for the given address. */
    public final void q(String url) {
        Application application = (Application) s;
        Intent intent = new Intent();
        intent.setClassName(application, "pl.welratec.wosp.ui.video.StreamVideoActivity");
        intent.putExtra("stream.reward.url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
