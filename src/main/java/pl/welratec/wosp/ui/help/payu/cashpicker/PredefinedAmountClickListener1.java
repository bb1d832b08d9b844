/*
 * Forwards clicks on the first preset amount button to CashAmountFragment.onPredefinedAmountClick,
 * passing the clicked view along, and the debouncing base class filters rapid repeat clicks.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PredefinedAmountClickListener1 extends DebouncingOnClickListener {
    public final CashAmountFragment target;

    public PredefinedAmountClickListener1(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onPredefinedAmountClick(view);
    }
}
