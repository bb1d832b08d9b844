package refresh;

import android.widget.ListView;

import com.parse.ParseQuery;

import news.NewsLoader;

import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshBase;
import pl.welratec.wosp.ui.news.rss.RssView;

/**
 * On a pull to refresh, downloads the newest entries; NewsLoader.downloadCallback hands them to
 * the list and ends the refresh.
 */
public final class RssRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    public static final int NEWEST_ENTRIES = 20;

    public final RssView view;

    public RssRefreshListener(RssView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ParseQuery query = NewsLoader.newsQuery(ParseQuery.CachePolicy.NETWORK_ONLY);
        query.setLimit(NEWEST_ENTRIES);
        query.findInBackground(view.newsLoader.downloadCallback);
    }
}
