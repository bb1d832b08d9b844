/*
 * On a global layout pass, plays two steps in sequence on the level-complete view: a 750 ms
 * overshooting scale from 3x to 1x, then the crown view's own scale animator; the listener then
 * unregisters itself.
 */
package dalvirel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import app.ui.levelfinished.AlphaStartListener;
import app.ui.levelfinished.FinishedEndAnimatorListener;
import app.ui.levelfinished.LevelFinishedView;
import app.ui.levelfinished.ScaleUpdateListener;

import pl.welratec.wosp.ui.game.GameActivity;

public final class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GameActivity activity;
    public GameLayoutListener(GameActivity game) {
        this.activity = game;
    }
    @Override
    public void onGlobalLayout() {
        LevelFinishedView levelCompleteView = activity.levelCompleteView;
        AnimatorSet set = new AnimatorSet();
        // Attached to the whole set, so it fires only after both steps have finished.
        set.addListener(new FinishedEndAnimatorListener(levelCompleteView));
        Animator[] animators = new Animator[2];
        // Scale the view down from 3x with an overshoot, then play the crown animation
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(3f, 1f);
        scaleAnimator.setDuration(750);
        // Tension 2 carries the value past 1, so the view briefly shrinks below normal size before
        // settling at 1x.
        scaleAnimator.setInterpolator(new OvershootInterpolator(2f));
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(levelCompleteView));
        scaleAnimator.addListener(new AlphaStartListener(levelCompleteView));
        animators[0] = scaleAnimator;
        animators[1] = levelCompleteView.crownView.createScaleAnimator();
        set.playSequentially(animators);
        set.start();

        // Removing the listener keeps later layout passes from starting the animation again.
        activity.levelCompleteView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}
