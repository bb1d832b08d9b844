/*
 * Listens to the onboarding intro animator and, when it ends, requests focus for the name field.
 */
package onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import pl.welratec.wosp.ui.onboarding.OnboardingFragment;

/** When the intro has played, the name field takes the focus. */
public final class IntroAnimationListener extends AnimatorListenerAdapter {
    public final OnboardingFragment fragment;

    public IntroAnimationListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Focus is requested only while the fragment still holds the name field; otherwise the end
        // event does nothing.
        if (fragment.nameInput != null) {
            fragment.nameInput.requestFocus();
        }
    }
}
