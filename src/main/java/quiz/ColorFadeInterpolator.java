/*
 * Decelerating interpolator with a side effect: each time the animation asks for a fraction, it
 * blends fromColor toward toColor channel by channel and paints the result as the answer view's
 * background. It then returns the unchanged fraction, so the timing stays decelerated.
 */
package quiz;

import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import pl.welratec.wosp.ui.quiz.question.QuizAnswerView;

public final class ColorFadeInterpolator extends DecelerateInterpolator {
    public final QuizAnswerView answerView;
    public final int fromColor;
    public final int toColor;

    public ColorFadeInterpolator(QuizAnswerView answerView, int fromColor, int toColor) {
        this.answerView = answerView;
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override
    public final float getInterpolation(float input) {
        float normalInterp = super.getInterpolation(input);
        // Each channel moves linearly with the eased fraction and the cast truncates; alpha going
        // from 0 to 255 at fraction 0.5 gives 127.
        final int alpha = (int) (Color.alpha(fromColor) + (Color.alpha(toColor) - Color.alpha(fromColor)) * normalInterp);
        final int red = (int) (Color.red(fromColor) + (Color.red(toColor) - Color.red(fromColor)) * normalInterp);
        final int green = (int) (Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * normalInterp);
        final int blue = (int) (Color.blue(fromColor) + (Color.blue(toColor) - Color.blue(fromColor)) * normalInterp);
        View background = answerView.backgroundImage;
        background.setBackgroundColor(Color.argb(alpha, red, green, blue));

        return normalInterp;
    }
}
