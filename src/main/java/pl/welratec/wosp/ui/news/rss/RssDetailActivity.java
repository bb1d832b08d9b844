/*
 * Shows a single RSS entry inside a fragment container, under a toolbar whose play icon opens a
 * website. The entry either arrives in the launch intent or, when only its id is given, is fetched
 * by a Parse query on a background thread and delivered on the main thread. In both cases
 * showEntry adds an RssDetailFragment carrying the entry and hides the progress bar. The pending
 * load is kept in subscription and disposed in onDestroy, and a screen view is reported on each
 * resume.
 */
package pl.welratec.wosp.ui.news.rss;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AppHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseQuery;

import newsfeed.RssAnalytics;
import newsfeed.RssEntryCallable;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import callbacks.ErrorConsumer;

import app.di.AppComponent;
import app.di.ServiceFactory;

import sound.SoundManager;

import pl.welratec.wosp.App;
import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.model.RssEntry;
import pl.welratec.wosp.xxiii.R;

import website.WebsiteLauncher;

import ui.cashanim.ScreenViewTracker;

public class RssDetailActivity extends AppCompatActivity {

    /**
     * Intent and fragment-argument key for a complete entry; RssDetailFragment reads the same key
     * string.
     */
    public static final String PARAM_RSS_ENTRY = "rssEntry";

    /**
     * Intent key for an entry id, used only when no complete entry was passed.
     */
    public static final String PARAM_RSS_ENTRY_ID = "rssEntryId";

    private static final int RSS_ENTRY_MAX_ITEMS = 1;

    private static final String SCREEN = "news";

    private static final String VIEW = SCREEN + "_view";

    @BindView(R.id.rss_detail_progress_bar)

    public View progressBar;

    /**
     * Starts as an empty disposable, so onDestroy can dispose it even when no query was made.
     */
    public Disposable subscription = Disposables.empty();

    public WebsiteLauncher playController;

    public RssAnalytics analytics;

    public ScreenViewTracker tracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_detail);

        App app = App.instance;

        AppComponent appComponent = ((App) getApplicationContext()).appComponent;

        AppComponent self = appComponent.self;

        // The play controller and tracker are built from the application's component.
        playController = new ServiceFactory(self, new AppHolder(8, this)).createWebsiteLauncher();

        analytics = new RssAnalytics();

        tracker = new ScreenViewTracker(self.actionNavigatorProvider.get(), 2);

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.rss_detail_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Loads unless the entry's fragment came back with the saved state: a load that a rotation
        // disposed before it ended starts again.
        if (getSupportFragmentManager().findFragmentById(R.id.rss_detail_container) == null) {

            RssEntry entry = getIntent().getParcelableExtra(PARAM_RSS_ENTRY);

            if (entry == null) {

                String entryId = getIntent().getStringExtra(PARAM_RSS_ENTRY_ID);

                progressBar.setVisibility(View.VISIBLE);

                // Fetches at most one entry whose objectId equals the given id, always from the
                // network and never from the query cache.
                ParseQuery<ParseRssEntry> query = ParseQuery.getQuery(ParseRssEntry.class);
                query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
                query.whereEqualTo("objectId", entryId);
                query.setLimit(RSS_ENTRY_MAX_ITEMS);

                // Built by hand, this chain equals creating a Single from the callable,
                // subscribing on the io scheduler and observing on the main thread. The query runs
                // in the background, and showEntry or ErrorConsumer then runs on the main thread.
                SingleCreate create = new SingleCreate<>(new RssEntryCallable(query, entryId));
                Scheduler scheduler = Schedulers.io();
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(create, scheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Single single = new SingleObserveOn<>(subscribeOn, mainScheduler);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<RssEntry>(this::showEntry,
                        new ErrorConsumer(this));
                single.subscribe(observer);
                // The observer is also the disposable that cancels delivery when onDestroy runs.
                subscription = observer;

            } else {

                showEntry(entry);
            }
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
        tracker.tracker.setScreen(this, SCREEN);
        tracker.tracker.logScreenView(VIEW);
    }

    public final void showEntry(RssEntry entry) {

        // Logged with the entry's objectId, whether the entry came from the intent or was fetched.
        tracker.tracker.logEvent("news_content_ready", entry.objectId);

        Bundle arguments = new Bundle();
        // The entry is passed as an argument, so the fragment can be recreated with it after a
        // configuration change.
        arguments.putParcelable(PARAM_RSS_ENTRY, entry);
        Fragment fragment = new RssDetailFragment();
        fragment.setArguments(arguments);

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();

        supportFragmentTransaction.add(R.id.rss_detail_container, fragment);
        // The entry may arrive while the screen is stopped; a fragment lost with that state is
        // loaded again in onCreate.
        supportFragmentTransaction.commitAllowingStateLoss();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;

        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Wired through the generated binding with a debouncing click listener.
     */
    @OnClick(R.id.rss_detail_toolbar_play_icon)

    public void onPlayLogoClicked() {

        SoundManager.play(3);

        playController.openPlayWebsite();
    }

    @Override
    public final void onDestroy() {

        // Stops a query that is still running from delivering its entry to a destroyed activity.
        subscription.dispose();

        super.onDestroy();

    }
}
