/*
 * Handles a tap on the question image by sending the codes 52 and 0 to the service and removing
 * itself from the image. It then asks the activity to show the question image with a fade, passing
 * the enabled flag on to GameAnswersRevealListener.
 */
package pl.welratec.wosp.ui.game;

import android.view.View;

import dalvirel.GameAnswersRevealListener;

public final class FadeClickListener
        implements View.OnClickListener {
    public final GameActivity activity;
    public final boolean enabled;

    public FadeClickListener(
            GameActivity activity,
            boolean enabled
    ) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View v) {
        activity.sendToService(52, 0);
        activity.questionImageView.setOnClickListener(null);
        activity.showQuestionImage(true, ImageAnimation.FADE, new GameAnswersRevealListener(activity, enabled));
    }
}
