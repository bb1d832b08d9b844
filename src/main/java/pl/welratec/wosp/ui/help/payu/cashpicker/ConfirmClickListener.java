/*
 * Routes clicks on the amount confirm button to CashAmountFragment.onChooseAmountConfirm, and the
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ConfirmClickListener extends DebouncingOnClickListener {
    public final CashAmountFragment target;

    public ConfirmClickListener(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onChooseAmountConfirm();
    }
}
