package pl.welratec.wosp.ui.dialog;

import android.view.View;

import e2.b_2;

/**
 * Forwards taps on the backdrop to SadAlertDialog.onClick.
 */
public final class SadAlertClickListener extends b_2 {
    public final SadAlertDialog dialog;

    public SadAlertClickListener(SadAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(View v) {
        dialog.onClick(v);
    }
}
