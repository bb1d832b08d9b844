/*
 * Forwards a debounced click on the exit dialog's yes button to ExitAppDialog.onClick, which
 * dismisses the dialog.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExitAppYesClickListener extends DebouncingOnClickListener {
    public final ExitAppDialog dialog;

    public ExitAppYesClickListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View v) {
        dialog.onClick(v);
    }
}
