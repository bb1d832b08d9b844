package callbacks;

import android.view.View;

import io.reactivex.functions.Consumer;

import pl.welratec.wosp.ui.news.rss.RssDetailActivity;

import timber.log.Timber;

/**
 * A failed by-id load of a news entry: logs the error and ends the progress.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public final RssDetailActivity activity;

    public ErrorConsumer(RssDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable error) {
        Timber.e(error);
        activity.progressBar.setVisibility(View.GONE);
    }
}
