/*
 * ButterKnife binding that finds the required stream_reward_video view, casts it to PlayerView and
 * assigns it to exoPlayerView; unbind clears it and may run only once.
 */
package pl.welratec.wosp.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import pl.welratec.wosp.xxiii.R;

public class StreamVideoActivity_ViewBinding implements Unbinder {
    public StreamVideoActivity target;

    public StreamVideoActivity_ViewBinding(StreamVideoActivity target, View source) {
        this.target = target;

        // A missing view or one that is not a PlayerView fails here, at bind time.
        target.exoPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.stream_reward_video, "field 'exoPlayerView'"), R.id.stream_reward_video, "field 'exoPlayerView'", PlayerView.class);
    }

    @Override
    public final void unbind() {
        StreamVideoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.exoPlayerView = null;
    }
}
