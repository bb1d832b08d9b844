/*
 * Forwards a debounced tap on the happy alert's backdrop to HappyAlertDialog.onClick, which
 * dismisses the alert.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HappyAlertClickListener extends DebouncingOnClickListener {
    public final HappyAlertDialog dialog;

    public HappyAlertClickListener(HappyAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View v) {
        dialog.onClick(v);
    }
}
