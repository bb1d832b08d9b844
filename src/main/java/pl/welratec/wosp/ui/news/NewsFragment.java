/*
 * Shows two swipeable pages, a stats view and an RSS list, in a ViewPager whose tabs come from a
 * TabLayout linked to it. onCreateView builds both views and wraps them as Tab records in
 * TabPagerAdapter. onActivityCreated runs after it, creates the presenter from the activity's
 * component and hooks the stats scroll event. onResume then reports the screen for whichever tab
 * is selected. The layout, scroll-to-bottom and tab-selection listeners each receive this
 * fragment, and onDestroyView clears the RSS listener and the bound views.
 */
package pl.welratec.wosp.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AppHolder;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import util.DimensionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import newsfeed.RssListener;
import newsfeed.StatsLayoutListener;
import newsfeed.TabSelectionListener;

import app.di.NotificationHelperFactory;

import tracking.ActionNavigator;

import java.util.ArrayList;

import pl.welratec.wosp.ui.news.rss.RssView;
import pl.welratec.wosp.ui.news.stats.StatsView;
import pl.welratec.wosp.xxiii.R;

public class NewsFragment extends Fragment {

    /**
     * Position of the stats tab, since it is added to the adapter first; onResume compares the
     * selected tab against it.
     */
    public static final int INGAME_NEWS = 0;

    /**
     * Both bound fields are set by ButterKnife.bind in onCreateView and nulled when onDestroyView
     * unbinds, so they are only usable while the view exists.
     */
    @BindView(R.id.news_tab_layout)

    public TabLayout tabLayout;

    @BindView(R.id.news_view_pager)

    public ViewPager viewPager;

    /**
     * Created in onActivityCreated; onResume and the stats scroll callback read it, which relies
     * on onActivityCreated having run first.
     */
    public AppHolder presenter;

    public StatsView statsView;

    public RssView rssView;

    /**
     * Returned by ButterKnife.bind; unbinding it a second time throws, so it is used once per
     * created view.
     */
    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The stats and RSS pages are built in code, not inflated, and stay alive as long as this
        // fragment holds them.
        statsView = new StatsView(requireContext());
        statsView.getViewTreeObserver().addOnGlobalLayoutListener(new StatsLayoutListener(this));

        rssView = new RssView(requireContext());
        // Ties the RSS view to this fragment's lifecycle and gives it a listener that receives the
        // fragment.
        rssView.setTargetLifecycleOwner(this);
        rssView.setListener(new RssListener(this));

        TabPagerAdapter adapter = new TabPagerAdapter();
        adapter.tabs.add(new Tab(statsView, getString(R.string.news_tab_stats)));
        adapter.tabs.add(new Tab(rssView, getString(R.string.news_tab_rss)));
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per page and labels it from getPageTitle, so the
        // titles given to each Tab above become the tab captions.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        return view;
    }

    @Override
    public final void onResume() {

        super.onResume();

        // The bound tab layout is null when no view exists, and in that case nothing is reported.
        if (tabLayout != null) {

            if (tabLayout.getSelectedTabPosition() == INGAME_NEWS) {

                ((ActionNavigator) presenter.s).setScreen(getActivity(), "stats");
                ((ActionNavigator) presenter.s).logScreenView("stats_view");

            } else {

                ((ActionNavigator) presenter.s).setScreen(getActivity(), "news_list");
                ((ActionNavigator) presenter.s).logScreenView("news_list_view");
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity's component supplies the action navigator that the presenter is built with.
        NotificationHelperFactory appComponent = (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());
        presenter = new AppHolder(10, appComponent.component.actionNavigatorProvider.get());

        statsView.setStatsViewListener(new StatsView.StatsViewListener() {
            @Override
            public void onScrolledToBottom() {
                ((ActionNavigator) presenter.s).logEvent("stats_scroll_full_down");
            }
        });
    }

    @Override
    public final void onDestroyView() {
        // The listener holds this fragment; clearing it before unbinding stops the RSS view from
        // calling back into a fragment whose views are gone.
        rssView.setListener(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Serves a fixed list of ready-made views. Each page is the same View instance every time,
     * added to and removed from the pager container but never recreated.
     */
    public static final class TabPagerAdapter extends PagerAdapter {

        public ArrayList<Tab> tabs = new ArrayList<>();

        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view itself, because instantiateItem returns the view as
            // the page key.
            return view == object;
        }

        @Override
        public final View instantiateItem(ViewGroup container, int position) {
            View view = tabs.get(position).view;
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the Tab keeps it, so instantiateItem can add it again later.
            container.removeView((View) object);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * Pairs a page view with its tab title; the constructor takes a FrameLayout, so each page must
     * be one.
     */
    public static final class Tab {

        public final String title;

        public final View view;

        public Tab(FrameLayout view, String title) {
            this.title = title;
            this.view = view;
        }
    }
}
