/*
 * Hosts a pull-to-refresh list of news entries and wires it to a NewsLoader and a NewsRepository.
 * The constructor binds the list and installs the adapter and the refresh, scroll and click
 * listeners. It then starts a first query whose results come back through the loader to an
 * RssLoadCallback, which swaps the adapter's entries. Attaching installs a fresh RssLoadCallback
 * and detaching swaps in an empty callback, so loader results reach the view only while it is
 * attached. Read state comes from a LiveData of read ids once setTargetLifecycleOwner is called,
 * and from taps handled by ItemClickListener.
 */
package pl.welratec.wosp.ui.news.rss;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseQuery;

import app.di.AppComponent;

import java.util.List;

import news.NewsLoader;

import pl.welratec.wosp.App;
import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.news.RssEntryAdapter;
import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshBase;
import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshListView;
import pl.welratec.wosp.xxiii.R;

import refresh.RssRefreshListener;

import repository.NewsRepository;

public class RssView extends FrameLayout {

    @BindView(R.id.rss_list)
    public PullToRefreshListView listView;

    public NewsLoader newsLoader;
    public RssEntryAdapter adapter;
    public NewsRepository repository;
    /**
     * Starts as a no-op so callbacks can call it without null checks.
     */
    public EntryListener listener = new NoOpListener();

    public RssView(Context context) {
        super(context);
        App app = App.instance;
        // The repository comes from the application's dependency component, so the context's
        // application object must be an App.
        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;
        this.repository = appComponent.newsRepositoryProvider.get();

        View.inflate(context, R.layout.view_rss, this);
        // Binding must follow inflate because it looks up rss_list in the inflated layout;
        // listView is null before this.
        ButterKnife.bind(this, this);

        newsLoader = new NewsLoader(context);
        newsLoader.listener = new RssLoadCallback();

        adapter = new RssEntryAdapter(getContext());
        // Code in this view and in ItemClickListener casts the list's adapter to
        // HeaderViewListAdapter and unwraps it, so this adapter is reached through that wrapper.
        listView.setAdapter(adapter);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(new RssRefreshListener(this));
        listView.setOnScrollListener(new ScrollListener());
        listView.setOnItemClickListener(new ItemClickListener(this));

        // first load: cache first, then network
        try {
            // CACHE_ELSE_NETWORK serves a cached Parse result when one exists and queries the
            // network otherwise.
            ParseQuery query = NewsLoader.newsQuery(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
            // If the preference is unset or true, only 20 entries are requested; otherwise every
            // entry dated from getLastNewsDate onward.
            if (PreferenceManager.getDefaultSharedPreferences(newsLoader.context).getBoolean("NewsOnlyNewNews", true)) {
                query.setLimit(20);
            } else {
                query.whereGreaterThanOrEqualTo("date", newsLoader.getLastNewsDate());
            }
            // Results come back through newsLoader, and this view reacts to them only through the
            // RssLoadCallback installed above and on each attach.
            query.findInBackground(newsLoader.initialLoadCallback);
        } catch (Exception e) {
            // A failure while building or starting the query is only logged, and nothing reaches
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh callback is needed on each attach because onDetachedFromWindow replaced it with
        // an empty one.
        this.newsLoader.listener = new RssLoadCallback();
    }

    /**
     * Replaces the adapter's whole entry list rather than appending, and does nothing if the list
     * view or its adapter is not yet available.
     */
    public static void updateEntries(RssView view, List<ParseRssEntry> entries) {
        if (view.listView != null && view.listView.getRefreshableView() != null && view.listView.getRefreshableView().getAdapter() != null) {
            RssEntryAdapter parseRssAdapter = (RssEntryAdapter) ((HeaderViewListAdapter) view.listView.getRefreshableView().getAdapter()).getWrappedAdapter();
            parseRssAdapter.entries = entries;
            parseRssAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Keeps loader results from touching this view's list while it is detached.
        this.newsLoader.listener = new NewsLoader.EmptyLoadCallback();
        super.onDetachedFromWindow();
    }

    public void setListener(EntryListener listener) {
        // A null argument falls back to NoOpListener, so this setter never leaves listener null.
        this.listener = listener == null ? new NoOpListener() : listener;
    }

    public void setTargetLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The observation is tied to the given owner's lifecycle. Ids are only ever added to
        // readIds here, never removed.
        repository.dao.getReadIds().observe(lifecycleOwner, readEntries -> {
            adapter.readIds.addAll(readEntries);
            adapter.notifyDataSetChanged();
        });
    }

    public final class RssLoadCallback implements NewsLoader.NewsListener {

        @Override
        public void onDownloadFailed() {
            // Reports the error, then ends the pull-to-refresh state if one is running so the
            // indicator does not stay visible.
            listener.onError();
            if (listView.isRefreshing()) {
                listView.setState(PullToRefreshBase.State.RESET);
            }
        }

        @Override
        public void onRefreshFailed() {
        }

        @Override
        public void onInitialNewsLoaded(List<ParseRssEntry> entries) {
            updateEntries(RssView.this, entries);
        }

        @Override
        public void onNewerNewsLoaded(List<ParseRssEntry> entries) {
            updateEntries(RssView.this, entries);
        }

        @Override
        public void onNewsDownloaded(List<ParseRssEntry> entries) {
            updateEntries(RssView.this, entries);
            // Of the success callbacks, only a download ends the refresh state; initial and newer
            // loads just swap entries.
            if (listView.isRefreshing()) listView.setState(PullToRefreshBase.State.RESET);
        }

        @Override
        public void onLoadFailed() {
            listener.onError();
            if (listView.isRefreshing()) {
                listView.setState(PullToRefreshBase.State.RESET);
            }
        }
    }

    public interface EntryListener {

        void onEntryClick(ParseRssEntry entry, int position);

        void onError();
    }

    public static final class NoOpListener implements EntryListener {

        @Override
        public final void onEntryClick(ParseRssEntry entry, int position) {
            // no op
        }

        @Override
        public final void onError() {
            // no op
        }
    }

    /**
     * Starts loading more entries once the list comes to rest with its last row visible.
     */
    public final class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(final AbsListView absListView, int scrollState) {
            // if we scrolled to the bottom of the list we need to load more items
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                onBottomScrollState(absListView);
            }
        }

        @Override
        public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // do nothing
        }

        private void onBottomScrollState(final AbsListView absListView) {
            // True when the last visible position is at or past the final item; for example, count
            // 21 with last visible position 20.
            if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
                // Skips the request while refreshing is set; it is set here before the query
                // starts.
                if (!newsLoader.refreshing) {
                    try {
                        newsLoader.refreshing = true;
                        ParseQuery query = NewsLoader.newsQuery(ParseQuery.CachePolicy.IGNORE_CACHE);
                        // Asks for entries dated at or before the loader's last news date and
                        // skips 20, the same count as the first page's limit. getFirstInBackground
                        // returns a single entry.
                        query.whereLessThanOrEqualTo("date", newsLoader.getLastNewsDate());
                        query.setSkip(20);
                        query.getFirstInBackground(newsLoader.nextPageCallback);
                    } catch (Exception e) {
                        // The failure goes to the loader's current listener; on an attached view
                        // that is RssLoadCallback, whose onRefreshFailed does nothing.
                        newsLoader.listener.onRefreshFailed();
                    }
                }
            }
        }
    }
}
