/*
 * Share screen for the completed game, with three win texts and its own copy line. exit finishes
 * the host only when it is a GameActivity. Both share methods send message (17, 711) to the
 * service right after starting the share, without waiting for its result. They cast the host to
 * GameActivity to do it.
 */
package game.share;

import androidx.appcompat.app.AppCompatActivity;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.xxiii.R;

public final class WinShareView extends BaseShareView {
    public WinShareView(AppCompatActivity activity) {
        super(activity, R.string.quiz_share_wospoznawca_text_1, R.string.quiz_share_wospoznawca_text_2, R.string.quiz_share_wospoznawca_text_3);
        this.setCopy(R.string.quiz_win_last_stage_after_video_copy);
    }

    @Override
    public final void exit() {
        if (activity instanceof GameActivity) {
            ((GameActivity) activity).finish();
        }

    }

    @Override
    public final void onFacebookShared() {
        analytics.tracker.track("shared_game_completed", "facebook");
    }

    @Override
    public final void onTwitterShared() {
        analytics.tracker.track("shared_game_completed", "twitter");
    }

    @Override
    public final void shareOnFacebook() {
        super.shareOnFacebook();
        ((GameActivity) activity).sendToService(17, 711);
    }

    @Override
    public final void shareOnTwitter() {
        super.shareOnTwitter();
        ((GameActivity) activity).sendToService(17, 711);
    }
}
