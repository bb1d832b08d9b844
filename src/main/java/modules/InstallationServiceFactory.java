/*
 * Builds a new InstallationRegistrar on every get call. Neither kind nor module affects the
 * result, so each caller gets its own instance.
 */
package modules;

import inject.Provider;
import parse.callback.InstallationRegistrar;

/** Kind 1: the backend service that registers this installation. */
public final class InstallationServiceFactory implements Provider {
    public final int kind;
    public final Object module;

    public InstallationServiceFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public Object get() {
        return new InstallationRegistrar();
    }
}
