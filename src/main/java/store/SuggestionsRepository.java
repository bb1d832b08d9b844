package store;

import android.app.Application;

/** Name suggestions for the onboarding. */
public final class SuggestionsRepository {
    public final Application application;

    public SuggestionsRepository(Application application) {
        this.application = application;
    }
}
