/*
 * Applies each frame of a float ValueAnimator to the crown's scaleX and scaleY together, so it
 * grows or shrinks evenly through the view's own transform around its pivot.
 */
package app.ui.levelfinished;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelFinishedView owner;

    public ScaleUpdateListener(LevelFinishedView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.crownView.setScaleX(value);
        owner.crownView.setScaleY(value);
    }
}
