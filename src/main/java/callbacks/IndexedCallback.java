package callbacks;

import dashboard.DashboardDelegate;

import io.reactivex.functions.Consumer;

import pl.welratec.wosp.ui.home.GameDashboardLevelsView;

/**
 * Carries a dashboard object: kind 20 the fragment, as the level map's click listener (the map
 * reads it back); kind 21 the presenter, refreshed on each item of the levels stream.
 */
public final class IndexedCallback implements Consumer<Object>, GameDashboardLevelsView.LevelClickListener {
    public final int kind;
    public final Object fragment;

    public IndexedCallback(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object item) {
        if (kind == 21) {
            ((DashboardDelegate) fragment).refresh();
        }
    }
}
