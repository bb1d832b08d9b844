/*
 * When the animation ends or is cancelled, hides the answers and shows the question header, and
 * only then lets the question image receive touches through the tap listener.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameEntryEndListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public GameEntryEndListener(GameActivity game) {
        this.activity = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.hideAnswers();
        GameActivity.showQuestionHeader(activity);

        activity.questionImageView.setOnTouchListener(activity.tap);
    }
}
