package session;

import app.di.InteractorProvider;

/** Hands out the objects shared by all screens of one payment flow. */
public interface SessionProvider {
    InteractorProvider getPaymentFlow();
}
