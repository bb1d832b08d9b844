package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

import e2.b_2;

public final class ConfirmClickListener extends b_2 {
    public final CashAmountFragment target;

    public ConfirmClickListener(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void a(View view) {
        target.onChooseAmountConfirm();
    }
}
