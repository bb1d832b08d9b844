/*
 * Loads RSS entries through Parse queries sorted newest-first and passes each result or failure to
 * a NewsListener. Each successful load records the published dates of the first and last entries
 * as formatted strings in default SharedPreferences, and clears or sets news flags there. The
 * next-page callback does not deliver entries itself. It builds a network query for entries at or
 * after a date and hands the result to refreshCallback.
 */
package news;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import pl.welratec.wosp.data.model.ParseRssEntry;

public final class NewsLoader {
	/**
	 * A no-op default, so callbacks that finish before a real listener is set report to nothing
	 * instead of throwing.
	 */
	public NewsListener listener = new EmptyLoadCallback();

	public Context context;
	/**
	 * Reset only in refreshCallback's success path; a failed refresh leaves it unchanged.
	 */
	public boolean refreshing = false;

	public FindCallback<ParseRssEntry> initialLoadCallback = new FindCallback<ParseRssEntry>() {
		@Override
		public void done(List<ParseRssEntry> entries, ParseException e) {
			if (e != null) {
				notifyLoadFailed();
			} else {
				if (entries != null && !entries.isEmpty()) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("NewsOnlyNewNews", false);
					editor.apply();
				}
				// For a null or empty list, saveNewsDates throws internally and prints the trace,
				// so onInitialNewsLoaded still receives that list.
				saveNewsDates (entries);
				listener.onInitialNewsLoaded(entries);
			}
		}
	};

	public GetCallback<ParseRssEntry> nextPageCallback = new GetCallback<ParseRssEntry>() {
		@Override
		public void done(ParseRssEntry lastEntry, ParseException e) {
			// With fewer than a page of older entries left, there is no entry that far back, and
			// all entries are loaded. Another null entry reports a failed refresh. An entry with no
			// published date makes no query and calls no listener.
			if (e != null && e.getCode() == ParseException.OBJECT_NOT_FOUND) {
				// OBJECT_NOT_FOUND falls back to an unfiltered network query, so the refresh
				// fetches every entry.
				newsQuery(ParseQuery.CachePolicy.NETWORK_ONLY).findInBackground(refreshCallback);
			} else if (lastEntry == null) {
				listener.onRefreshFailed();
			} else if (lastEntry.getPublishedDate() != null) {
				Date date = lastEntry.getPublishedDate();
				ParseQuery newPostsQuery = newsQuery(ParseQuery.CachePolicy.NETWORK_ONLY);
				// The bound is inclusive, so entries published at exactly this date, including
				// lastEntry itself, come back again.
				newPostsQuery.whereGreaterThanOrEqualTo("date", date);
				newPostsQuery.findInBackground(refreshCallback);
			}
		}
	};

	public FindCallback<ParseRssEntry> refreshCallback = new FindCallback<ParseRssEntry>() {
		@Override
		public void done(List<ParseRssEntry> entities, ParseException e) {
			if (e != null) {
				listener.onRefreshFailed();
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("NewsOnlyNewNews", false);
				editor.apply();
				saveNewsDates (entities);

				refreshing = false;

				listener.onNewerNewsLoaded(entities);
			}
		}
	};

	public FindCallback<ParseRssEntry> downloadCallback = new FindCallback<ParseRssEntry>() {
		@Override
		public void done(List<ParseRssEntry> entries, ParseException e) {
			if (e != null) {
				listener.onDownloadFailed();
			} else {
				// A null or empty result leaves OnceNewsDownloaded unset and reports onDownloadFailed.
				if (entries != null && entries.size() != 0) {
					saveNewsDates (entries);

					Context appContext = context;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("OnceNewsDownloaded", true);
					editor.apply();

					listener.onNewsDownloaded(entries);
				} else {
					listener.onDownloadFailed();
				}
			}
		}
	};

	/**
	 * Relies on the descending "date" order from newsQuery: index 0 is the newest and the last
	 * index the oldest. A single entry stores the same date under both keys. A null or empty list
	 * throws on get and is caught, and nothing is saved.
	 */
	public void saveNewsDates (List<ParseRssEntry> entries) {
		try {
			// pierwsza z pobranych wiadomości
			Date newestDate = entries.get(0).getPublishedDate();
			// ostatnia z pobranych wiadomości
			Date oldestDate = entries.get(entries.size()-1).getPublishedDate();

			if (newestDate != null) {
				saveDate(newestDate,"NewsFirstNewsDate");
			}

			if (oldestDate != null) {
				saveDate(oldestDate,"NewsLastNewsDate");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public NewsLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ParseQuery newsQuery(ParseQuery.CachePolicy cachePolicy) {
		ParseQuery query = ParseQuery.getQuery(ParseRssEntry.class);
		query.setCachePolicy(cachePolicy);
		// The newest-first order here is what gives saveNewsDates its meaning for the first and
		// last indices.
		query.orderByDescending("date");
		return query;
	}

	public void notifyLoadFailed() {
		listener.onLoadFailed();
	}

	public void saveDate(Date date, String preference) {
		try {
			// getInstance uses SHORT date and time styles in the default locale, so seconds are
			// dropped: 12:34:56 is stored as 12:34. getLastNewsDate parses the string back with
			// the same format.
			java.text.DateFormat dateFormat = DateFormat.getInstance();
			String dateText;
			dateText = dateFormat.format(date);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(preference, dateText);
			editor.apply();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Zwraca zapisaną datę najstarszej z pobranych wiadomości.
	 * @return data najstarszej wiadomości.
	 * @throws java.text.ParseException
	 */
	public Date getLastNewsDate() throws Exception {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing saved, an empty string is parsed, which throws, and the exception reaches
		// the caller.
		String date = sharedPref.getString("NewsLastNewsDate", "");
		java.text.DateFormat dateFormat = DateFormat.getInstance();
		return dateFormat.parse(date);
	}

	public interface NewsListener {

		void onInitialNewsLoaded(List<ParseRssEntry> entries);

		void onNewerNewsLoaded(List<ParseRssEntry> entries);

		void onNewsDownloaded(List<ParseRssEntry> entries);

		void onLoadFailed();

		void onDownloadFailed();

		void onRefreshFailed();
	}

	public static final class EmptyLoadCallback implements NewsListener {
		@Override
		public void onInitialNewsLoaded(List<ParseRssEntry> entries) {}

		@Override
		public void onNewerNewsLoaded(List<ParseRssEntry> entries) {}

		@Override
		public void onNewsDownloaded(List<ParseRssEntry> entries) {}

		@Override
		public void onLoadFailed() {}

		@Override
		public void onDownloadFailed() {}

		@Override
		public void onRefreshFailed() {}
	}
}
