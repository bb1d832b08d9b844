/*
 * Stops the activity's player when the animation ends; cancellation is routed to the same code, so
 * the player also stops when the animation is cut short.
 */
package dalvirel;

import android.animation.Animator;

import pl.welratec.wosp.ui.game.GameActivity;

final public class GameVolumeFadeListener implements Animator.AnimatorListener {
    public final GameActivity activity;
    public GameVolumeFadeListener(GameActivity game) {
        this.activity = game;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.player.stop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
