/*
 * Forwards focus gains and losses on the custom amount field to
 * CashAmountFragment.onCustomAmountFocusChange, passing only the focus flag and not the view.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final CashAmountFragment target;

    public FocusChangeListener(CashAmountFragment target) {
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        target.onCustomAmountFocusChange(hasFocus);
    }
}
