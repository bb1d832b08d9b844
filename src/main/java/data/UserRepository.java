package data;

import android.app.Application;

/** The current player (members: the home area). */
public final class UserRepository {
    public final Application application;

    public UserRepository(Application application) {
        this.application = application;
    }
}
