/*
 * Builds a new object on each get from whatever the wrapped provider returns. The kind fixed at
 * construction decides which type is built and how that value is cast.
 */
package registration;

import android.app.Application;

import inject.Provider;
import repository.InstallationService;

import ui.cashanim.CashAnimationLoader;

/** Kind 0: the RegistrationManager over the installation service; 1: the cash animation loader. */
public final class RegistrationFactory implements Provider {
    public final Provider provider;
    public final int kind;

    public RegistrationFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new CashAnimationLoader((Application) provider.get());
        }
        // Every kind other than 1, not only 0, ends here.
        return new RegistrationManager((InstallationService) provider.get());
    }
}
