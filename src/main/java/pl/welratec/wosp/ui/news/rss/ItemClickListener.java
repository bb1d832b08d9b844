/*
 * Handles a tap on a news row. It finds the tapped entry in the adapter wrapped under the list's
 * header. It then records the entry as read in storage on the repository's executor and in the
 * adapter's in-memory read set, and reports the tap to the owning RssView's listener. All state it
 * uses is read through the RssView it was given.
 */
package pl.welratec.wosp.ui.news.rss;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import sound.SoundManager;

import repository.MarkReadTask;
import repository.NewsRepository;

import pl.welratec.wosp.data.db.ReadNews;
import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.news.RssEntryAdapter;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

	public final RssView rssView;

	public ItemClickListener(RssView rssView) {
		this.rssView = rssView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		RssEntryAdapter adapter = (RssEntryAdapter) ((HeaderViewListAdapter) rssView.listView.getRefreshableView().getAdapter()).getWrappedAdapter();

		// Position - 1, because ListView has a header.
		ParseRssEntry entry;
		if (adapter.entries.size() > 0) {
			entry = adapter.entries.get(position - 1);
		} else {
			entry = null;
		}
		if (entry != null) {
			// analytics
			SoundManager.play(3);

			// mark as read
			NewsRepository repository = rssView.repository;
			repository.executor.execute(new MarkReadTask(repository, new ReadNews(entry.getObjectId())));
			// Adding the id to readIds right away lets the row redraw as read without waiting for
			// the background task to finish.
			markEntryAsRead(entry.getObjectId());

			// callback
			rssView.listener.onEntryClick(entry, position);
		}
	}

	private void markEntryAsRead(String entryId) {
		RssEntryAdapter adapter = (RssEntryAdapter) ((HeaderViewListAdapter) rssView.listView.getRefreshableView().getAdapter()).getWrappedAdapter();
		adapter.readIds.add(entryId);
		adapter.notifyDataSetChanged();
	}
}
