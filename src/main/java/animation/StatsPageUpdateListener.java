/*
 * Called on each animation frame, it passes the animator's current value straight to the view.
 */
package animation;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.news.stats.StatsPageView;

/**
 * Feeds an animator's value to a stats page as its progress.
 */
public final class StatsPageUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final StatsPageView view;

    public StatsPageUpdateListener(int kind, StatsPageView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; any other value type throws ClassCastException.
        view.setProgress((Float) animation.getAnimatedValue());
    }
}
