/*
 * Looks up the e component once during class initialization, throwing NullPointerException rather
 * than storing null when nothing is found.
 */
package crashlytics;

import r8.c_2;

import w8.e;

/**
 * Provides access to Crashlytics API
 */
public final class CrashlyticsHolder {
    public static final e crashlytics;

    static {
        e instance = c_2.c().b(e.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        crashlytics = instance;
    }
}
