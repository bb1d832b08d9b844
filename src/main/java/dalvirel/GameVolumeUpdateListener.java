/*
 * Applies each animated value as both the left and right volume of the activity's player, keeping
 * the two channels equal while the value changes.
 */
package dalvirel;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameVolumeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameActivity activity;
    public GameVolumeUpdateListener(GameActivity game) {
        this.activity = game;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.player.setVolume((float)valueAnimator.getAnimatedValue(), (float)valueAnimator.getAnimatedValue());
    }
}
