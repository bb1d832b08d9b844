/*
 * When its animation ends, sends a null message to the host PunishmentView's callback, the same
 * signal a tap on that view sends.
 */
package quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PunishmentEndListener extends AnimatorListenerAdapter {
    public final PunishmentView host;

    public PunishmentEndListener(PunishmentView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.callback.handleMessage(null);
    }
}
