package pl.welratec.wosp.ui.help.payu;

import android.view.View;

import e2.b_2;

/**
 * Forwards clicks on the play icon to the activity. It holds the activity until the binding is
 * cleared.
 */
public final class PlayLogoClickListener extends b_2 {
    public final TransferActivity activity;

    public PlayLogoClickListener(TransferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onPlayLogoClicked();
    }
}
