package graphics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import pl.welratec.wosp.xxiii.R;

/** The background of the chosen amount: a filled rounded rectangle. */
public final class SelectedAmountDrawable extends GradientDrawable {
    public SelectedAmountDrawable(Context context) {
        setColor(ContextCompat.getColor(context, R.color.cash_amount_selected));
        setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }
}
