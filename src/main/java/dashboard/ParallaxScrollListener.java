package dashboard;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import pl.welratec.wosp.ui.home.GameDashboardFragment;

/**
 * Slides each parallax icon in from the left as it scrolls into view: an icon whose top is
 * above the bottom of the visible area moves to its place in proportion to how far it is in.
 */
public final class ParallaxScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final GameDashboardFragment fragment;

    public ParallaxScrollListener(GameDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int visibleBottom = scrollY + v.getHeight();
        for (View icon : fragment.parallaxViews) {
            int top = topInScrollView(icon, v);
            float shown = Math.min(1f, Math.max(0f, (visibleBottom - top) / (float) v.getHeight() * 2f));
            icon.setTranslationX(-(1f - shown) * v.getWidth());
        }
    }

    private static int topInScrollView(View view, View scrollView) {
        int top = 0;
        View current = view;
        while (current != null && current != scrollView) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return top;
    }
}
