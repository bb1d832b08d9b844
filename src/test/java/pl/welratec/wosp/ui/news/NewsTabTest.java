/*
 * Drives MainActivity's news tab under Robolectric against the Parse-style REST server from
 * TestServer, which the static block seeds once with 45 dated entries. Each test builds its
 * activities, opens the tab and its list through the helpers, then reads the entry adapter that
 * sits behind the list's header wrapper. Waits on network results go through waitFor, which pumps
 * the main looper while background threads answer. Entries a test posts stay on the shared server,
 * so later tests see them too.
 */
package pl.welratec.wosp.ui.news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import news.NewsLoader;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.data.model.RssEntry;
import pl.welratec.wosp.data.news.RssEntryAdapter;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.news.rss.RssDetailActivity;
import pl.welratec.wosp.ui.news.rss.RssView;
import pl.welratec.wosp.xxiii.R;

/** The news tab, started from MainActivity, against a Parse stand-in holding 45 entries. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * Read through JUnit's class rules before any test starts, so this class is initialized, and
     * the tests' Parse stand-in is running, before the first App is created. The 45 news entries
     * (2016, newer than the seed's) are added to that server once.
     */
    @ClassRule
    public static final TestRule PARSE_SERVER = new ExternalResource() {};

    static {
        // Seeds only when the property does not yet name this server, so another initialization
        // against the same server in this JVM posts nothing. Entry i is dated 2016-01-01T00:00Z
        // plus i hours: i=23 gives day 1 at 23:00 (23/24=0), i=24 gives day 2 at 00:00, and i=45
        // gives day 2 at 21:00. All 45 dates therefore differ, and News 45 is the newest.
        try {
            String server = TestServer.url();
            if (!server.equals(System.getProperty("wosp.news.entries"))) {
                for (int i = 1; i <= 45; i++) {
                    post(String.format(Locale.US, "{\"title\":\"News %d\",\"content\":\"<p>Body %d</p>\",\"type\":0,"
                            + "\"date\":{\"__type\":\"Date\",\"iso\":\"2016-01-%02dT%02d:00:00.000Z\"}}", i, i, 1 + i / 24, i % 24));
                }
                // Set only after every post succeeded; if one fails, the next initialization posts
                // all 45 again.
                System.setProperty("wosp.news.entries", server);
            }
        } catch (Exception e) {
            // Thrown from the static initializer, so the class fails to initialize and none of its
            // tests run.
            throw new IllegalStateException(e);
        }
    }

    static void post(String json) throws Exception {
        // The base URL comes from the wosp.parse.server property and is joined to classes/RSSEntry
        // as is, so it has to end with a slash.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("wosp.parse.server") + "classes/RSSEntry").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(UTF_8));
        }
        // Any other status throws AssertionError, an Error that the static block's catch
        // (Exception) lets through unwrapped; class initialization fails either way.
        assertEquals(200, post.getResponseCode());
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs main-looper work due in the next 20 ms of simulated time, which
            // delivers what background threads posted, then sleeps 20 ms of real time. Without the
            // idle nothing posted to the main thread would run; without the sleep, simulated time
            // would race far ahead of the real time background work needs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static NewsFragment openNewsTab(MainActivity activity) {
        activity.findViewById(R.id.bottom_tab_recent).performClick();
        // Runs the fragment transaction the click queued, so the fragment is in main_content
        // before the lookup; the cast fails if another fragment is there.
        shadowOf(Looper.getMainLooper()).idle();
        return (NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Clicks the tab at index 1 of the tab strip (the TabLayout's first child holds the tab views)
     * and returns only after the first page has arrived, so callers can read entries at once.
     */
    static RssView openNewsList(NewsFragment fragment) {
        ((ViewGroup) fragment.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        RssView rssView = fragment.rssView;
        waitFor(() -> adapter(rssView).getCount() > 0);
        return rssView;
    }

    static RssEntryAdapter adapter(RssView view) {
        // The header makes the ListView's adapter a HeaderViewListAdapter, so the entry adapter is
        // unwrapped from it; list positions therefore run one ahead of entry indexes.
        return (RssEntryAdapter) ((HeaderViewListAdapter) view.listView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static void touch(View view, int action, float y) {
        // Down and event time are both now, x is fixed at 100 and y is the given coordinate; the
        // event goes straight to the view.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void recentTabShowsStoredStatsAndNewestNewsFirst() {
        SharedPreferences stats = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the start-up fetch has stored the stats; reading earlier would compare
        // against the -1 defaults.
        waitFor(() -> stats.contains("moneyAmount"));
        NewsFragment fragment = openNewsTab(activity);

        assertEquals(stats.getInt("moneyAmount", -1), fragment.statsView.statsPages.get(0).value);
        assertEquals(stats.getInt("playMoneyAmount", -1), fragment.statsView.statsPages.get(2).value);
        assertEquals(15, fragment.statsView.statsPages.size());

        RssEntryAdapter adapter = adapter(openNewsList(fragment));
        // One page is 20 entries, though the server holds more after seeding.
        assertEquals(20, adapter.getCount());
        for (int i = 1; i < 20; i++) {
            // A strict after() on each neighbour pair checks newest-first order with no two equal
            // dates.
            assertTrue(adapter.entries.get(i - 1).getPublishedDate().after(adapter.entries.get(i).getPublishedDate()));
        }
    }

    @Test
    public void pullToRefreshBringsNewEntry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RssView rssView = openNewsList(openNewsTab(activity));
        // Dated 2017, so newer than every seeded entry, and posted after the first load, so only a
        // refresh can bring it in.
        post("{\"title\":\"Fresh\",\"content\":\"<p>New</p>\",\"type\":0,"
                + "\"date\":{\"__type\":\"Date\",\"iso\":\"2017-02-01T10:00:00.000Z\"}}");

        // At rest the header takes no room: the first row follows right under it (past the divider).
        ListView list = rssView.listView.getRefreshableView();
        assertEquals(list.getDividerHeight(), list.getChildAt(1).getTop());
        // Pressing at y=20 and dragging through 100 to 400 pulls 380 pixels down while the list is
        // at its top.
        touch(rssView.listView, MotionEvent.ACTION_DOWN, 20);
        touch(rssView.listView, MotionEvent.ACTION_MOVE, 100);
        touch(rssView.listView, MotionEvent.ACTION_MOVE, 400);
        // Lets the header lay out at its pulled height before the height check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(rssView.listView.headerContainer.getHeight() > 0);
        touch(rssView.listView, MotionEvent.ACTION_UP, 400);
        assertTrue(rssView.listView.isRefreshing());

        waitFor(() -> !rssView.listView.isRefreshing());
        // The new entry leads the list once the refresh ends.
        assertEquals("Fresh", adapter(rssView).entries.get(0).getString("title"));
        // After the refresh the header collapses again, checked the same way as before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(list.getDividerHeight(), list.getChildAt(1).getTop());
    }

    @Test
    public void scrollingToTheEndLoadsOlderEntriesUpToAnUndatedOneThatOpens() throws Exception {
        // Posted with no date before the activity starts; the last assertions rely on it landing
        // after every dated entry.
        post("{\"title\":\"Undated\",\"content\":\"<p>No date</p>\",\"type\":0}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RssView rssView = openNewsList(openNewsTab(activity));
        ListView list = rssView.listView.getRefreshableView();
        // Index 19 is the last entry of the first page, the bound the next page must be older
        // than.
        java.util.Date oldest = adapter(rssView).entries.get(19).getPublishedDate();

        // Reaching the last position is what loads the next page.
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> adapter(rssView).getCount() > 20);
        assertTrue(adapter(rssView).getCount() >= 40);
        assertTrue(adapter(rssView).entries.get(39).getPublishedDate().before(oldest));

        // The last page holds fewer than 20 entries; an entry without a date sorts last.
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> "Undated".equals(adapter(rssView).entries.get(adapter(rssView).getCount() - 1).getString("title")));
        // 500 ms of looper time lets the smooth scroll and layout settle, so the last child on
        // screen is the undated row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.performItemClick(list.getChildAt(list.getChildCount() - 1), list.getCount() - 1, 0);
        // The system hands the entry on in a parcel.
        Parcel parcel = Parcel.obtain();
        // Writing the started intent to a parcel and reading it back checks that an entry with no
        // date survives parceling.
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_news_content)).getLastLoadDataWithBaseURL().data.contains("No date"));
    }

    @Test
    public void tappingRowOpensDetailAndMarksItReadAfterRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RssView rssView = openNewsList(openNewsTab(controller.get()));
        ListView list = rssView.listView.getRefreshableView();

        String second = adapter(rssView).entries.get(1).getObjectId();
        String first = adapter(rssView).entries.get(0).getObjectId();
        // Position 2 is the second entry, because position 0 is the header.
        list.performItemClick(list.getChildAt(2), 2, 0);

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RssDetailActivity.class.getName(), started.getComponent().getClassName());
        RssEntry entry = started.getParcelableExtra(RssDetailActivity.PARAM_RSS_ENTRY);
        assertEquals(second, entry.objectId);

        // The first activity is torn down before a new one starts, so the read mark must come from
        // state kept outside it.
        controller.pause().stop().destroy();
        RssView restarted = openNewsList(openNewsTab(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // Read ids may arrive after the list, so this waits for them; the first entry was never
        // opened and must stay unread.
        waitFor(() -> adapter(restarted).readIds.contains(second));
        assertFalse(adapter(restarted).readIds.contains(first));
    }

    @Test
    public void datesSavedWithoutMillisecondsOrWithAnOffsetKeepTheirOrderAndOpen() throws Exception {
        // Plain has no fractional seconds; Offset, 12:30+02:00, is 10:30Z, half an hour after
        // Plain.
        post("{\"title\":\"Plain\",\"content\":\"<p>No milliseconds</p>\",\"type\":0,"
                + "\"date\":{\"__type\":\"Date\",\"iso\":\"2016-06-01T10:00:00Z\"}}");
        post("{\"title\":\"Offset\",\"content\":\"<p>With an offset</p>\",\"type\":0,"
                + "\"date\":{\"__type\":\"Date\",\"iso\":\"2016-06-01T12:30:00+02:00\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RssView rssView = openNewsList(openNewsTab(main));
        rssView.listView.setRefreshing();
        waitFor(() -> !rssView.listView.isRefreshing());
        java.util.List<pl.welratec.wosp.data.model.ParseRssEntry> entries = adapter(rssView).entries;
        int plain = 0;
        // Finds Plain's index; if it is missing, the loop ends in IndexOutOfBoundsException.
        while (!"Plain".equals(entries.get(plain).getString("title"))) {
            plain++;
        }
        // Newest first, Offset (10:30Z) must directly precede Plain (10:00Z).
        assertEquals("Offset", entries.get(plain - 1).getString("title"));
        // The exact instant shows the +02:00 offset was applied rather than 12:30 being read as
        // UTC.
        assertEquals(java.time.Instant.parse("2016-06-01T10:30:00Z").toEpochMilli(), entries.get(plain - 1).getPublishedDate().getTime());

        ListView list = rssView.listView.getRefreshableView();
        // Plain's list position is its entry index plus one for the header.
        list.performItemClick(list.getChildAt(plain + 1), plain + 1, 0);
        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.wv_news_content) != null);
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_news_content)).getLastLoadDataWithBaseURL().data.contains("No milliseconds"));
    }

    @Test
    public void deepLinkOpensEntryById() {
        Intent link = new Intent("openScreen").putExtra("screenToOpen", "newsScreen").putExtra("newsScreenId", "news000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("news000003", started.getStringExtra(RssDetailActivity.PARAM_RSS_ENTRY_ID));

        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, started).setup().get();
        // The progress bar hides when loading ends; idling then runs what that posted to the main
        // thread before the web view is read.
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_news_content));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("sample events"));

        // Rotated, then left, while the entry loads (held on the test's scheduler): it still shows on the way back.
        io.reactivex.schedulers.TestScheduler loads = new io.reactivex.schedulers.TestScheduler();
        // Set before the next activity is built, so its load is queued on this TestScheduler until
        // triggerActions.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> loads);
        ActivityController<RssDetailActivity> rotated = Robolectric.buildActivity(RssDetailActivity.class, started).setup();
        try {
            // The recreate acts as a rotation; the queued load then completes while the activity
            // is stopped.
            rotated.recreate().pause().stop();
            loads.triggerActions();
        } finally {
            // Restores the default schedulers even when the block fails, so later tests load
            // normally.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        // The result delivered while stopped must still lead to the detail fragment being added.
        waitFor(() -> rotated.get().getSupportFragmentManager().findFragmentById(R.id.rss_detail_container) != null);
        rotated.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        web = shadowOf((android.webkit.WebView) rotated.get().findViewById(R.id.wv_news_content));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("sample events"));
    }

    @Test
    public void unknownIdEndsTheProgress() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RssDetailActivity.class)
                .putExtra(RssDetailActivity.PARAM_RSS_ENTRY_ID, "missing");
        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        // An id the server does not have leaves no web view at all, yet the progress still ends.
        assertEquals(null, detail.findViewById(R.id.wv_news_content));
    }

    @Test
    public void videoEntryShowsThumbnailLinkInsteadOfPlayer() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RssDetailActivity.class)
                .putExtra(RssDetailActivity.PARAM_RSS_ENTRY_ID, "news000005");
        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.wv_news_content) != null);
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_news_content)).getLastLoadDataWithBaseURL().data;
        // A video entry shows as a link carrying its video id, not as an embedded iframe player.
        assertTrue(html.contains("watch?v=video00001"));
        assertFalse(html.contains("<iframe"));
    }

    @Test
    public void emptyRefreshStillEndsTheRefresh() {
        NewsLoader loader = new NewsLoader(org.robolectric.RuntimeEnvironment.getApplication());
        boolean[] failed = {false};
        // A dynamic proxy records whether onDownloadFailed is called and ignores every other
        // listener call.
        loader.listener = (NewsLoader.NewsListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NewsLoader.NewsListener.class}, (proxy, method, args) -> failed[0] |= method.getName().equals("onDownloadFailed"));
        // An empty list with no error must be reported as a failed download.
        loader.downloadCallback.done(new java.util.ArrayList<>(), null);
        assertTrue(failed[0]);
    }
}
