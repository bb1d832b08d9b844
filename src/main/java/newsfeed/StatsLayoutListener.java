package newsfeed;

import android.view.ViewTreeObserver;

import pl.welratec.wosp.ui.news.NewsFragment;

/**
 * On the first layout with a height, gives every stats page the height of the screen and starts
 * the first page's animation.
 */
public final class StatsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NewsFragment fragment;

    public StatsLayoutListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int height = fragment.statsView.getHeight();
        if (height > 0) {
            fragment.statsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.statsView.setStatsPageViewHeight(height);
            fragment.statsView.startIntroAnimation();
        }
    }
}
