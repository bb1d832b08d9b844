/*
 * Once the layout transition ends, runs a one-second animation that fades in the copy text over
 * its first half and the next button over its second half.
 */
package app.ui.levelfinished;

import android.animation.ValueAnimator;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class FadeInTransitionListener extends TransitionListenerAdapter {
    public final LevelFinishedView owner;

    public FadeInTransitionListener(LevelFinishedView owner) {
        this.owner = owner;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This is the halfway point of the 0..1 progress, not a time: at 0.25 the text
                // alpha is 0.5 and the button's is 0, and at 0.75 the text is 1 and the button is
                // (0.75 - 0.5) / 0.5 = 0.5.
                float duration = 0.5f;
                float value = (float) animation.getAnimatedValue();

                // Animowanie przezroczystości dla copyTextView
                owner.copyTextView.setAlpha((value > duration ? 1.0f : value / duration));

                // Animowanie przezroczystości dla nextButton
                owner.nextButton.setAlpha((value < duration ? 0f : (value - duration) / duration));
            }

        });
        animator.start();
    }
}
