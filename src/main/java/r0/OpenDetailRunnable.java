package r0;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.about.AboutUsTransition;
import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;

/**
 * Opens the detail screen: moves its layout from the card's start constraints to the full-screen
 * end constraints, with AboutUsTransition animating the rest in.
 */
public final class OpenDetailRunnable implements Runnable {
    public final int kind;
    public final AboutUsDetailFragment fragment;

    public OpenDetailRunnable(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = (AboutUsDetailFragment) fragment;
    }

    @Override
    public void run() {
        AutoTransition transition = new AutoTransition();
        transition.addListener(new AboutUsTransition(fragment));
        TransitionManager.beginDelayedTransition(fragment.constraintLayout, transition);
        fragment.endConstraints.applyTo(fragment.constraintLayout);
    }
}
