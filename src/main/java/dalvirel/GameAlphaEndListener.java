/*
 * Resets the game's question image to full opacity once the animation ends, or is cancelled, since
 * cancellation also triggers onAnimationEnd.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import pl.welratec.wosp.ui.game.GameActivity;

final public class GameAlphaEndListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public GameAlphaEndListener(GameActivity game) {
        this.activity = game;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.questionImageView.setAlpha(1f);
    }
}
