package data;

import android.app.Application;
import android.content.SharedPreferences;

import io.reactivex.Flowable;

/**
 * The player: the name saved by onboarding.
 */
public final class UserRepository {
    public static final String KEY_USER_NAME = "userName";
    public final SharedPreferences preferences;

    public UserRepository(Application application) {
        this.preferences = application.getSharedPreferences("pl.welratec.wosp", 0);
    }

    public final String name() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public final Flowable<String> user() {
        return Flowable.fromCallable(this::name);
    }
}
