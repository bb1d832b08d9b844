/*
 * Forwards a debounced click on the exit dialog's no button to ExitAppDialog.onClick, which
 * dismisses the dialog.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExitAppNoClickListener extends DebouncingOnClickListener {
    public final ExitAppDialog dialog;

    public ExitAppNoClickListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View v) {
        dialog.onClick(v);
    }
}
