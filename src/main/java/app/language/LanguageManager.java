/*
 * Creates the app's language source and keeps the most recently built manager in a static field.
 */
package app.language;

import app.AppBase;

import com.onesignal.q3;

import core.PreferredLanguageSource;

public final class LanguageManager {
  public static LanguageManager instance;
  public LanguageSource provider;

  public LanguageManager(AppBase context) {
    instance = this;
    context.getClass();
    // A non-null PREFS_OS_LANGUAGE lookup selects PreferredLanguageSource; otherwise the other
    // source is used.
    this.provider = q3.f(q3.a, "PREFS_OS_LANGUAGE", null) != null
        ? new PreferredLanguageSource(context)
        : new r8.a_2();
  }
}
