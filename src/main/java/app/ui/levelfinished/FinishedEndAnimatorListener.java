/*
 * When an animation ends, replaces the owner's container constraints with those of the end layout
 * and animates the change over 300 ms. The attached FadeInTransitionListener then fades in the
 * text and the button.
 */
package app.ui.levelfinished;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import pl.welratec.wosp.xxiii.R;

public final class FinishedEndAnimatorListener extends AnimatorListenerAdapter {
    public final LevelFinishedView owner;

    public FinishedEndAnimatorListener(LevelFinishedView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TransitionSet transition = new AutoTransition();
        transition.setDuration(300L);
        ConstraintSet constraintSet = new ConstraintSet();
        // The end layout is inflated without a parent only so its constraints can be read, and
        // none of its views are shown.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.view_quiz_level_finished_end, null);
        // clone records constraints by view ID, so applyTo affects only those children of the
        // container that share IDs with the end layout.
        constraintSet.clone(constraintLayout);
        constraintSet.applyTo(owner.container);
        // The fade-in listener is attached before the transition is handed to beginDelayedTransition together with
        // the container.
        transition.addListener(new FadeInTransitionListener(owner));
        TransitionManager.beginDelayedTransition(owner.container, transition);
    }
}
