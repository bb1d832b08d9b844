/*
 * When the animation ends or is cancelled, hides the answers, shows the question header, starts an
 * empty list of selected areas and hands touches on the question image to selectTouchListener.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

import pl.welratec.wosp.ui.game.GameActivity;

final public class GameResetEndListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public GameResetEndListener(GameActivity game) {
        this.activity = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.hideAnswers();
        GameActivity.showQuestionHeader(activity);

        activity.selectedAreas = new ArrayList<>();
        activity.questionImageView.setOnTouchListener(activity.selectTouchListener);
    }
}
