/*
 * Memoising wrapper around a Provider that uses double-checked locking. The first get asks the
 * wrapped provider under a lock and caches the result in a volatile field for later calls.
 */
package scope;

import inject.Provider;

/** Lazily asks the wrapped provider once and keeps that instance. */
public final class ScopedProvider<T> implements Provider<T> {
    private Provider<T> provider;
    private volatile T instance;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> of(Provider<T> provider) {
        // Wrapping an already scoped provider would add nothing, so it is returned as is.
        return provider instanceof ScopedProvider ? provider : new ScopedProvider<>(provider);
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    // Dropping the reference lets the wrapped provider be collected once its
                    // instance is cached.
                    provider = null;
                }
            }
        }
        return result;
    }
}
