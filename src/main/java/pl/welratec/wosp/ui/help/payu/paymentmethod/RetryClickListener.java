/*
 * Routes clicks on the error view's retry button to PaymentMethodFragment.onRetryClick, which
 * starts a new load.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RetryClickListener extends DebouncingOnClickListener {
    public final PaymentMethodFragment target;

    public RetryClickListener(PaymentMethodFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onRetryClick();
    }
}
