/*
 * Forwards clicks on the change-name button to the dashboard fragment's onChangeNameClick, using
 * ButterKnife's debouncing listener so rapid repeated taps are collapsed.
 */
package pl.welratec.wosp.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChangeNameClickListener extends DebouncingOnClickListener {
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
