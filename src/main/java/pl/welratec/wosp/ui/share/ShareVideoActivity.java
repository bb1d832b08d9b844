/*
 * Shows a share overlay on the video layout and, 2 seconds after creation, posts an
 * OpenYoutubeRunnable for this activity. Tapping Facebook or Twitter in the overlay sets
 * videoFinished before sharing, so the activity closes itself when the user comes back and
 * onResume runs. Results from those share flows come back through onActivityResult.
 */
package pl.welratec.wosp.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.lifecycle.AppHolder;

import base.BaseActivity;

import app.di.AppComponent;
import app.di.ServiceFactory;

import com.facebook.internal.CallbackManagerImpl;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import dalvirel.CallbackManagerProvider;

import pl.welratec.wosp.App;
import pl.welratec.wosp.xxiii.R;

import app.share.OpenYoutubeRunnable;

import game.share.BaseShareView;

public class ShareVideoActivity extends BaseActivity implements CallbackManagerProvider {

    public AppHolder componentHolder;
    public boolean videoFinished = false;
    public CallbackManagerImpl callbackManager = new CallbackManagerImpl();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The component holder is built before super.onCreate, so it already exists while the base
        // class runs its own creation.
        AppComponent component = ((App) getApplicationContext()).appComponent;
        AppHolder lifecycleHolder = new AppHolder(8, this);
        this.componentHolder = new ServiceFactory(component.self, lifecycleHolder).createAppHolder();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);

        FrameLayout parent = findViewById(R.id.activity_share_video_parent_layout);
        parent.addView(new ShareStageOverlay(this));

        // new Handler() takes the calling thread's looper, here the main thread, so the runnable
        // runs on the UI thread.
        new Handler().postDelayed(new OpenYoutubeRunnable(this), 2_000);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.videoFinished) {
            this.finish();
        }
    }

    /**
     * The Facebook dialog and the Twitter sign-in answer this screen, so their results are handed
     * on here, as GameActivity does.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new TwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final CallbackManagerImpl getCallbackManager() {
        return callbackManager;
    }

    /**
     * An inner, non-static class, so its share overrides can write the activity's videoFinished
     * flag and exit can finish the outer activity.
     */
    public final class ShareStageOverlay extends BaseShareView {

        public ShareStageOverlay(BaseActivity baseActivity) {
            super(baseActivity, R.string.quiz_share_wospoznawca_text_1, R.string.quiz_share_wospoznawca_text_2, R.string.quiz_share_wospoznawca_text_3);

            this.setCopy(R.string.quiz_win_last_stage_after_video_copy);
        }

        @Override
        public final void shareOnFacebook() {
            // The flag is set before the share starts, so the next onResume after returning from
            // the share flow finishes the activity.
            videoFinished = true;
            super.shareOnFacebook();
        }

        @Override
        public final void shareOnTwitter() {
            videoFinished = true;
            super.shareOnTwitter();
        }

        @Override
        public final void exit() {
            // Closes the whole activity rather than only removing the overlay.
            ShareVideoActivity.this.finish();
        }
    }
}
