/*
 * When its animation starts, switches the answer's number image to numberDrawable. It then
 * replaces the background with a radial gradient from the quiz gradient color to the answer
 * background color, centred at the bottom middle, and invalidates the view so it redraws.
 */
package quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;

import pl.welratec.wosp.ui.quiz.question.QuizAnswerView;
import pl.welratec.wosp.xxiii.R;

public final class GradientAnimListener extends AnimatorListenerAdapter {
    public final QuizAnswerView answerView;

    public GradientAnimListener(QuizAnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        answerView.numberImage.setImageDrawable(answerView.numberDrawable);

        int startColor = answerView.getResources().getColor(R.color.quiz_gradient);
        int endColor = answerView.getResources().getColor(R.color.quiz_answer_question_background);
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]{startColor, endColor});

        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is two thirds of the background height in integer math, so a height of 90
        // gives 60, and an unmeasured view gives 0.
        drawable.setGradientRadius((answerView.backgroundImage.getHeight() * 2) / 3);
        drawable.setGradientCenter(0.5f, 1f);

        answerView.backgroundImage.setBackgroundDrawable(drawable);
        answerView.invalidate();
    }
}
