/*
 * When the animation ends or is cancelled, shows the question header and then binds the answers,
 * both through static GameActivity helpers.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameExitEndListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public GameExitEndListener(GameActivity game) {
        this.activity = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GameActivity.showQuestionHeader(activity);
        GameActivity.bindAnswers(activity);
    }
}
