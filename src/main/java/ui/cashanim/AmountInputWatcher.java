/*
 * Keeps a money field in the form "<digits> zł" and copies the parsed value into the fragment.
 * After each edit it strips the suffix, cuts the text to six characters and rewrites the field. It
 * then reports the old and new amount to the fragment's optional display before storing the new
 * amount in currentAmount.
 */
package ui.cashanim;

import android.text.Editable;

import java.util.Locale;

import pl.welratec.wosp.ui.help.payu.cashpicker.CashAmountFragment;
import ui.text.SimpleTextWatcher;

public final class AmountInputWatcher extends SimpleTextWatcher {
    public final CashAmountFragment fragment;

    @Override
    public final void afterTextChanged(Editable s) {
        // The listener is detached while the field is rewritten, because setText would otherwise
        // call this method again and recurse. It is reattached at the end on every path.
        this.fragment.customAmount.removeTextChangedListener(this);
        String input = s.toString().replace("zł", "").trim();
        if (input.length() > 0) {
            // For example, "1234567" becomes "123456 zł" with the cursor after the six digits.
            // Text that is not an integer, such as "12a", reports 0 and empties the field.
            if (input.length() > 6) {
                input = input.substring(0, 6);
            }

            this.fragment.customAmount.setText(String.format(Locale.ROOT, "%s zł", input));
            this.fragment.customAmount.setSelection(input.length());
            CashAmountFragment fragment = this.fragment;
            try {
                int amount = Integer.parseInt(input);
                CashAmountFragment.AmountDisplay amountDisplay = fragment.amountDisplay;
                if (amountDisplay != null) {
                    amountDisplay.onAmountChanged(fragment.currentAmount, amount);
                }
                fragment.currentAmount = amount;
            } catch (NumberFormatException ex) {
                CashAmountFragment.AmountDisplay amountDisplay = fragment.amountDisplay;
                if (amountDisplay != null) {
                    amountDisplay.onAmountChanged(fragment.currentAmount, 0);
                }
                fragment.currentAmount = 0;
                fragment.customAmount.setText("");
            }
        } else {
            this.fragment.customAmount.setText("");
            this.fragment.currentAmount = 0;
        }

        this.fragment.customAmount.addTextChangedListener(this);
    }

    public AmountInputWatcher(CashAmountFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
