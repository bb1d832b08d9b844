/*
 * Returns the Application held by an AppModule. module must be an AppModule or get throws
 * ClassCastException, and kind does not affect the result.
 */
package modules;

import inject.Provider;

/** Kind 0: the Application of an AppModule. */
public final class ApplicationFactory implements Provider {
    public final int kind;
    public final Object module;

    public ApplicationFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public Object get() {
        return ((AppModule) module).application;
    }
}
