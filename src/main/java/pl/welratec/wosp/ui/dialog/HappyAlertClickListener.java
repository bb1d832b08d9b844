package pl.welratec.wosp.ui.dialog;

import android.view.View;

import e2.b_2;

/**
 * Forwards taps on the backdrop to HappyAlertDialog.onClick.
 */
public final class HappyAlertClickListener extends b_2 {
    public final HappyAlertDialog dialog;

    public HappyAlertClickListener(HappyAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(View v) {
        dialog.onClick(v);
    }
}
