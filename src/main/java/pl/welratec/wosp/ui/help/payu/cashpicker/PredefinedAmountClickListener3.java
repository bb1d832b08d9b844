package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

import e2.b_2;

public final class PredefinedAmountClickListener3 extends b_2 {
    public final CashAmountFragment target;

    public PredefinedAmountClickListener3(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void a(View view) {
        target.onPredefinedAmountClick(view);
    }
}
