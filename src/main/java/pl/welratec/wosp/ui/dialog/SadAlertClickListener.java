/*
 * Forwards a debounced tap on the sad alert's backdrop to SadAlertDialog.onClick, which dismisses
 * the alert.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SadAlertClickListener extends DebouncingOnClickListener {
    public final SadAlertDialog dialog;

    public SadAlertClickListener(SadAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View v) {
        dialog.onClick(v);
    }
}
