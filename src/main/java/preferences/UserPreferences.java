package preferences;

import android.content.SharedPreferences;

/** The player's name. */
public final class UserPreferences {
    public final SharedPreferences preferences;

    public UserPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getName() {
        return preferences.getString("userName", "");
    }

    public void setName(String name) {
        preferences.edit().putString("userName", name).apply();
    }
}
