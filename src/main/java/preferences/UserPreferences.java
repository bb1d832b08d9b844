/*
 * Stores the user's name under "userName" and reads back an empty string when no name has been
 * saved yet.
 */
package preferences;

import android.content.SharedPreferences;

import notifications.UpdateNotifier;

/** The player's name; each save is announced to the dashboard. */
public final class UserPreferences {
    public final SharedPreferences preferences;
    public final UpdateNotifier updateNotifier;

    public UserPreferences(SharedPreferences preferences, UpdateNotifier updateNotifier) {
        this.preferences = preferences;
        this.updateNotifier = updateNotifier;
    }

    public String getName() {
        return preferences.getString("userName", "");
    }

    public void setName(String name) {
        preferences.edit().putString("userName", name).apply();
        // The name is pushed to the notifier's subject after the edit is applied, so subscribers
        // get the value just written.
        updateNotifier.subject.onNext(name);
    }
}
