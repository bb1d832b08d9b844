package session;

import app.di.PaymentFlowComponent;

/** Hands out the objects shared by all screens of one payment flow. */
public interface SessionProvider {
    PaymentFlowComponent getPaymentFlow();
}
