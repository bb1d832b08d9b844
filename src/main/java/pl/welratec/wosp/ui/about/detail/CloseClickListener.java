/*
 * CloseClickListener extends ButterKnife's DebouncingOnClickListener. The base class calls
 * doClick, which passes the clicked view to the held fragment's onCloseClick.
 */
package pl.welratec.wosp.ui.about.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseClickListener extends DebouncingOnClickListener {
    public final AboutUsDetailFragment fragment;

    public CloseClickListener(AboutUsDetailFragment aboutUsDetailFragment) {
        super();
        this.fragment = aboutUsDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onCloseClick(view);
    }
}
