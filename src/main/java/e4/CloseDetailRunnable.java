package e4;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;

/**
 * Closes the detail screen: moves its layout back to the card's start constraints with the given
 * transition, whose end listener removes the fragment.
 */
public final class CloseDetailRunnable implements Runnable {
    public final int kind;
    public final AboutUsDetailFragment fragment;
    public final Transition transition;

    public CloseDetailRunnable(int kind, Object fragment, Object transition) {
        this.kind = kind;
        this.fragment = (AboutUsDetailFragment) fragment;
        this.transition = (Transition) transition;
    }

    @Override
    public void run() {
        TransitionManager.beginDelayedTransition(fragment.constraintLayout, transition);
        fragment.startConstraints.applyTo(fragment.constraintLayout);
    }
}
