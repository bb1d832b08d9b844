package preferences;

import android.content.SharedPreferences;

/** The player's name. */
public final class UserPreferences {
    public final SharedPreferences preferences;

    public UserPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
