/*
 * Keeps one boolean flag under "onboardingSeen". Onboarding counts as required until
 * markOnboardingSeen writes true, and a missing key reads as false.
 */
package preferences;

import android.content.SharedPreferences;

/** Remembers whether the onboarding was seen. */
public final class OnboardingPreferences {
    public final SharedPreferences preferences;

    public OnboardingPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isOnboardingRequired() {
        return !preferences.getBoolean("onboardingSeen", false);
    }

    public void markOnboardingSeen() {
        preferences.edit().putBoolean("onboardingSeen", true).apply();
    }
}
