/*
 * Share screen shown after a loss, with three lose texts and a 16dp copy line. exit removes this
 * view from the GameActivity's parent frame layout, clears the activity's reference to it, then
 * sends message 13 to the service. The success hooks track the share for each network.
 */
package game.share;

import android.util.TypedValue;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.xxiii.R;

public final class LoseShareView extends BaseShareView {
    @Override
    public final void exit() {
        GameActivity activity = (GameActivity) this.activity;
        LoseShareView shareView = activity.shareView;
        if (shareView != null) {
            activity.parentFrameLayout.removeView(shareView);
            activity.shareView = null;
        }
        // This message is sent even when no share view was attached.
        activity.sendToService(13, 0);
    }

    @Override
    public final void onFacebookShared() {
        analytics.tracker.track("shared_for_more_life", "facebook");
    }

    @Override
    public final void onTwitterShared() {
        analytics.tracker.track("shared_for_more_life", "twitter");
    }

    public LoseShareView(GameActivity quizActivity) {
        super(quizActivity, R.string.quiz_share_lose_text_1, R.string.quiz_share_lose_text_2, R.string.quiz_share_lose_text_3);
        this.setCopy(R.string.quiz_lose_share_copy);
        copyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
    }
}
