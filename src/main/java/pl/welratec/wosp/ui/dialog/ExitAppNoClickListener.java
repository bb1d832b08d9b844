package pl.welratec.wosp.ui.dialog;

import android.view.View;

import e2.b_2;

/**
 * Forwards a tap on the no button to the same ExitAppDialog.onClick as the yes button.
 */
public final class ExitAppNoClickListener extends b_2 {
    public final ExitAppDialog dialog;

    public ExitAppNoClickListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(View v) {
        dialog.onClick(v);
    }
}
