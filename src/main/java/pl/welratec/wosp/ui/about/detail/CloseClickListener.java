package pl.welratec.wosp.ui.about.detail;

import android.view.View;

import e2.b_2;

/**
 * Forwards close-button clicks to the fragment.
 */
public final class CloseClickListener extends b_2 {
    public final AboutUsDetailFragment fragment;

    public CloseClickListener(AboutUsDetailFragment aboutUsDetailFragment) {
        super();
        this.fragment = aboutUsDetailFragment;
    }

    @Override
    public final void a(View view) {
        this.fragment.onCloseClick(view);
    }
}
