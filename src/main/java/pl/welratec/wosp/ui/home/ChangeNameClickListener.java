package pl.welratec.wosp.ui.home;

import android.view.View;

import bindings.DebouncedClickListener;

/**
 * Forwards a click on the change-name button to the fragment's handler.
 */
public final class ChangeNameClickListener extends DebouncedClickListener {
    public final GameDashboardFragment fragment;

    public ChangeNameClickListener(final GameDashboardFragment target) {
        super();
        fragment = target;
    }

    @Override
    public final void doClick(final View view) {
        fragment.onChangeNameClick();
    }
}
