/*
 * Forwards clicks on the second preset amount button to
 * CashAmountFragment.onPredefinedAmountClick, handing over the clicked view, and the debouncing
 * base class filters rapid repeat clicks.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PredefinedAmountClickListener2 extends DebouncingOnClickListener {
    public final CashAmountFragment target;

    public PredefinedAmountClickListener2(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onPredefinedAmountClick(view);
    }
}
