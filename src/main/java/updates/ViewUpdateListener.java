package updates;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.map.marker.BubbleMarkerView;

/**
 * Redraws the bubble view on each frame of its show (kind 3) or hide (kind 2) animation.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleMarkerView view;
    public final int kind;

    public ViewUpdateListener(BubbleMarkerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
