/*
 * Forwards clicks on the toolbar play icon to RssDetailActivity.onPlayLogoClicked; the ButterKnife
 * base class drops clicks that arrive in quick succession.
 */
package pl.welratec.wosp.ui.news.rss;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayLogoClickListener extends DebouncingOnClickListener {

    public final RssDetailActivity activity;

    public PlayLogoClickListener(RssDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onPlayLogoClicked();
    }
}
