/*
 * Returns the Application's shared preferences file named pl.welratec.wosp. Neither kind nor
 * module affects the result.
 */
package modules;

import android.app.Application;

import inject.Provider;

/** Kind 2: the app's shared preferences "pl.welratec.wosp". */
public final class SharedPreferencesFactory implements Provider {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public SharedPreferencesFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Mode 0 is Context.MODE_PRIVATE, the same mode FirstStartTask uses when it writes
        // hasStartedPlaying, so both read and write one file.
        return ((Application) provider.get()).getSharedPreferences("pl.welratec.wosp", 0);
    }
}
