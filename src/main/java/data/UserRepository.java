package data;

import android.app.Application;

import io.reactivex.Flowable;

/** The current player: the name saved by onboarding (members: the home area). */
public final class UserRepository {
    public static final String KEY_USER_NAME = "userName";
    public final Application application;

    public UserRepository(Application application) {
        this.application = application;
    }

    public final String name() {
        return application.getSharedPreferences("pl.welratec.wosp", 0).getString(KEY_USER_NAME, "");
    }

    public final Flowable<String> user() {
        return Flowable.fromCallable(this::name);
    }
}
