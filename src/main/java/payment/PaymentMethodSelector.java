package payment;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;

/** Receives the payment method the user confirmed. */
public interface PaymentMethodSelector {
    void select(PaymentMethod method);
}
