package anim;

import android.animation.ValueAnimator;

import pl.welratec.wosp.ui.help.sms.SmsFragment;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmsFragment owner;

    public PulseUpdateListener(SmsFragment owner) {
        this.owner = owner;
    }

    /**
     * Sets the animated Float as an equal X and Y scale on the inner circles.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.innerCircle.setScaleX(value);
        owner.innerCircle.setScaleY(value);
        owner.innerSmallCircle.setScaleX(value);
        owner.innerSmallCircle.setScaleY(value);
    }
}
