/*
 * Forwards clicks on the toolbar play icon to TransferActivity.onPlayLogoClicked; the ButterKnife
 * base class drops repeat taps that arrive before it re-enables clicks.
 */
package pl.welratec.wosp.ui.help.payu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayLogoClickListener extends DebouncingOnClickListener {
    public final TransferActivity activity;

    public PlayLogoClickListener(TransferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onPlayLogoClicked();
    }
}
