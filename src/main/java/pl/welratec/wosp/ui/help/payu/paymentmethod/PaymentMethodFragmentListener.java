/*
 * Gives the adapter's row click handler a way to reach the fragment: the handler casts its
 * listener to this type and reads the fragment from it.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

public final class PaymentMethodFragmentListener implements PaymentMethodAdapter.OnPaymentMethodClickListener {
    public final PaymentMethodFragment fragment;

    public PaymentMethodFragmentListener(PaymentMethodFragment paymentMethodFragment) {
        fragment = paymentMethodFragment;
    }
}
