package registration;

import inject.Provider;
import repository.InstallationService;

/** Kind 0: the RegistrationManager over the installation service. */
public final class RegistrationFactory implements Provider {
    public final Provider provider;
    public final int kind;

    public RegistrationFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new RegistrationManager((InstallationService) provider.get());
    }
}
