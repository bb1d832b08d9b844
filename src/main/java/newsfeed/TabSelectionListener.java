/*
 * Reports the selected news tab to analytics. On each selection it sets the screen name and logs a
 * view event: "stats" for the in-game tab, "news_list" for any other tab. Unselect and reselect do
 * nothing, so tapping the current tab again logs nothing.
 */
package newsfeed;

import com.google.android.material.tabs.TabLayout;

import pl.welratec.wosp.ui.news.NewsFragment;

import tracking.ActionNavigator;

/**
 * Logs the screen of the selected news tab: the stats or the news list.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final NewsFragment fragment;

    public TabSelectionListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The analytics object is reached through the presenter, so selections made before the
        // presenter is set go unlogged.
        if (fragment.presenter == null) {
            return;
        }
        ActionNavigator analytics = (ActionNavigator) fragment.presenter.s;
        // Only the tab at position INGAME_NEWS counts as stats; every other position is logged as
        // the news list.
        if (tab.getPosition() == NewsFragment.INGAME_NEWS) {
            analytics.setScreen(fragment.getActivity(), "stats");
            analytics.logScreenView("stats_view");
        } else {
            analytics.setScreen(fragment.getActivity(), "news_list");
            analytics.logScreenView("news_list_view");
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
