/*
 * Completion callback for registering the installation. Success records a flag in shared
 * preferences; failure only logs, so after an error the flag stays unset.
 */
package registration;

import android.app.Application;

import com.parse.ParseException;

import callbacks.CompletionCallback;
import timber.log.Timber;

/** Registers this installation; success stores isAppRegistered, so later starts skip it. */
public final class AppRegistrationTask implements CompletionCallback {
    public final Application application;

    public AppRegistrationTask(Application application) {
        this.application = application;
    }

    @Override
    public void onComplete() {
        // Mode 0 is private. apply updates the in-memory preferences at once and writes to disk in
        // the background.
        application.getSharedPreferences("pl.welratec.wosp", 0).edit().putBoolean("isAppRegistered", true).apply();
    }

    @Override
    public void onError(ParseException e) {
        Timber.w(e, "Installation registration failed");
    }
}
