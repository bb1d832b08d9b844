/*
 * Callbacks of the news list. A tap converts the Parse row to an RssEntry and opens
 * RssDetailActivity with it as an extra. A load error shows a short toast, but only while the
 * fragment has an activity.
 */
package newsfeed;

import android.content.Intent;
import android.widget.Toast;

import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.model.RssEntry;
import pl.welratec.wosp.ui.news.NewsFragment;
import pl.welratec.wosp.ui.news.rss.RssDetailActivity;
import pl.welratec.wosp.ui.news.rss.RssView;
import pl.welratec.wosp.xxiii.R;

/**
 * Opens a tapped entry in the detail screen and tells the user when the news could not be loaded.
 */
public final class RssListener implements RssView.EntryListener {

    public final NewsFragment fragment;

    public RssListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEntryClick(ParseRssEntry entry, int position) {
        Intent intent = new Intent(fragment.getActivity(), RssDetailActivity.class);
        // The detail screen receives the converted RssEntry, not the Parse object; the tapped
        // position is ignored.
        intent.putExtra(RssDetailActivity.PARAM_RSS_ENTRY, RssEntry.fromParseObject(entry));
        fragment.startActivity(intent);
    }

    @Override
    public final void onError() {
        // getActivity() is null while the fragment is detached, and then the error is dropped
        // silently.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.news_load_error, Toast.LENGTH_SHORT).show();
        }
    }
}
