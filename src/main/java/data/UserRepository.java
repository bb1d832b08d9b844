/*
 * Reads the player's name from the app's private preferences, either once through name() or as a
 * Flowable from user() that emits each time the userName key changes.
 */
package data;

import android.app.Application;
import android.content.SharedPreferences;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/** The current player: the name saved by onboarding (members: the home area). */
public final class UserRepository {
    public static final String KEY_USER_NAME = "userName";
    public final Application application;

    public UserRepository(Application application) {
        this.application = application;
    }

    public final String name() {
        // A name that was never saved reads as the empty string, which showName turns into the
        // nameless greeting.
        return application.getSharedPreferences("pl.welratec.wosp", 0).getString(KEY_USER_NAME, "");
    }

    /** The name, each time a new one is saved. */
    public final Flowable<String> user() {
        final SharedPreferences preferences = application.getSharedPreferences("pl.welratec.wosp", 0);
        return Flowable.create(emitter -> {
            // Only userName changes emit, and the value is read again through name(). Nothing is
            // emitted on subscribe. LATEST keeps only the newest name for a slow subscriber.
            final SharedPreferences.OnSharedPreferenceChangeListener listener = (changed, key) -> {
                if (KEY_USER_NAME.equals(key)) {
                    emitter.onNext(name());
                }
            };
            preferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
        }, BackpressureStrategy.LATEST);
    }
}
