/*
 * Copies each frame of a float ValueAnimator into the crown view's scale field and then calls
 * invalidate, because setting the field alone does not make the view redraw.
 */
package app.ui.levelfinished;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.quiz.win.CrownWinView;

public final class CrownAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CrownWinView crownView;

    public CrownAnimationUpdater(CrownWinView crownView) {
        this.crownView = crownView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        crownView.scale = (float) valueAnimator.getAnimatedValue();
        crownView.invalidate();
    }
}
