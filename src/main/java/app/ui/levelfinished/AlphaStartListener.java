/*
 * Makes the owner's crown visible the moment an animation starts, because LevelFinishedView sets
 * the crown's alpha to 0 when it is built.
 */
package app.ui.levelfinished;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlphaStartListener extends AnimatorListenerAdapter {
    public final LevelFinishedView owner;

    public AlphaStartListener(LevelFinishedView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.crownView.setAlpha(1);
    }
}
