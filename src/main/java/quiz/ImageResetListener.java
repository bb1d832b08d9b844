/*
 * When its animation starts, shows the answer view's selectedDrawable in the number image; no
 * other animator callback is overridden.
 */
package quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import pl.welratec.wosp.ui.quiz.question.QuizAnswerView;

public final class ImageResetListener extends AnimatorListenerAdapter {
    public final QuizAnswerView answerView;

    public ImageResetListener(QuizAnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        answerView.numberImage.setImageDrawable(answerView.selectedDrawable);
    }
}
