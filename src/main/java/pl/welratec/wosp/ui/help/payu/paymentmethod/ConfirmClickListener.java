package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.view.View;

import e2.b_2;

public final class ConfirmClickListener extends b_2 {
    public final PaymentMethodFragment target;

    public ConfirmClickListener(PaymentMethodFragment target) {
        this.target = target;
    }

    @Override
    public final void a(View view) {
        target.onConfirmClick();
    }
}
