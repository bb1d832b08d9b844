package anim;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.help.sms.SmsFragment;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmsFragment owner;

    public RotationUpdateListener(SmsFragment owner) {
        this.owner = owner;
    }

    /**
     * Turns the two outer circles by the animated angle in degrees, in opposite directions.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.outerBlueCircle.setRotation(value);
        owner.outerButtonCircle.setRotation(-value);
    }
}
