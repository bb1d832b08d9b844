package pl.welratec.wosp.ui.dialog;

import android.view.View;

import e2.b_2;

/**
 * Forwards a tap on the yes button to ExitAppDialog.onClick.
 */
public final class ExitAppYesClickListener extends b_2 {
    public final ExitAppDialog dialog;

    public ExitAppYesClickListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(View v) {
        dialog.onClick(v);
    }
}
