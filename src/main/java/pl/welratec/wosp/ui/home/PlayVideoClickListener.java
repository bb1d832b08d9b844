/*
 * Forwards clicks on the play-video view to the dashboard fragment's onPlayVideoClick, through
 * ButterKnife's debouncing listener, so rapid repeated taps are collapsed.
 */
package pl.welratec.wosp.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayVideoClickListener extends DebouncingOnClickListener {
    public final GameDashboardFragment fragment;

    public PlayVideoClickListener(final GameDashboardFragment target) {
        super();
        fragment = target;
    }

    @Override
    public final void doClick(final View view) {
        fragment.onPlayVideoClick();
    }
}
