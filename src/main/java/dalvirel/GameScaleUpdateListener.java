/*
 * Copies each animated value to both scale axes of the timer dots so they resize uniformly; a
 * non-Float animated value would make the cast throw ClassCastException.
 */
package dalvirel;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameActivity activity;
    public GameScaleUpdateListener(GameActivity game) {
        this.activity = game;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float)valueAnimator.getAnimatedValue();
        activity.timerDots.setScaleX(value);
        activity.timerDots.setScaleY(value);
    }
}
