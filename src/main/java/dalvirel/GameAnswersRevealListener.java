/*
 * When the animation ends or is cancelled, shows the question header, then either fades the three
 * answer views in over 800 ms or, without animation, calls bindAnswers directly.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameAnswersRevealListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public final boolean animate;
    public GameAnswersRevealListener(GameActivity game, boolean animate) {
        this.activity = game;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GameActivity.showQuestionHeader(activity);

        if (animate) {
            // Alpha is zeroed before the views become visible so they never flash at full opacity
            // before fading.
            activity.answerAView.setAlpha(0f);
            activity.answerBView.setAlpha(0f);
            activity.answerCView.setAlpha(0f);

            activity.answerAView.setVisibility(View.VISIBLE);
            activity.answerBView.setVisibility(View.VISIBLE);
            activity.answerCView.setVisibility(View.VISIBLE);

            // The three fades start together from alpha 0 and run independently, each with its own
            // animator.
            ObjectAnimator.ofFloat(activity.answerAView, "alpha", 1f).setDuration(800).start();
            ObjectAnimator.ofFloat(activity.answerBView, "alpha", 1f).setDuration(800).start();
            ObjectAnimator.ofFloat(activity.answerCView, "alpha", 1f).setDuration(800).start();
        } else {
            GameActivity.bindAnswers(activity);
        }
    }
}
