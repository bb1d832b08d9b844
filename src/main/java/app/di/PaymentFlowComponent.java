/*
 * Adds the payment flow's cash animation loader provider on top of an AppComponent, built by a
 * ScopedProvider-wrapped RegistrationFactory over the component's application provider.
 */
package app.di;

import ui.cashanim.CashAnimationLoader;

import inject.Provider;

import registration.RegistrationFactory;

import scope.ScopedProvider;

public final class PaymentFlowComponent {
    public final AppComponent component;
    public Provider<CashAnimationLoader> cashAnimationLoaderProvider;

    public PaymentFlowComponent(AppComponent component) {
        this.component = component;
        this.cashAnimationLoaderProvider = ScopedProvider.of(new RegistrationFactory(component.applicationProvider, 1));
    }
}
