package app.ui.levelfinished;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import m1.a_2;
import m1.l_2;
import m1.m_2;

import pl.welratec.wosp.xxiii.R;

public final class FinishedEndAnimatorListener extends AnimatorListenerAdapter {
    public final LevelFinishedView owner;

    public FinishedEndAnimatorListener(LevelFinishedView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end layout is inflated only so its constraints can be cloned onto the container. It
        // is never attached.
        m_2 transition = new a_2();
        transition.M(300L);
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.view_quiz_level_finished_end, null);
        constraintSet.clone(constraintLayout);
        constraintSet.applyTo(owner.container);
        // The fade-in listener is attached before the transition is handed to l_2.a together with
        // the container.
        transition.b(new FadeInTransitionListener(owner));
        l_2.a(owner.container, transition);
    }
}
