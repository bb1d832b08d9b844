package bubbles;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.map.marker.BubbleMarkerView;

/**
 * Redraws the bubble view on each step of the angle animation.
 */
public final class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleMarkerView view;

    public AngleUpdateListener(BubbleMarkerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
