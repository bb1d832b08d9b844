/*
 * Binds RssDetailActivity's progress bar and hooks the play icon. It keeps a reference to the icon
 * so the click listener can be removed on unbind.
 */
package pl.welratec.wosp.ui.news.rss;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class RssDetailActivity_ViewBinding implements Unbinder {

    public RssDetailActivity target;

    public View playButton;

    public RssDetailActivity_ViewBinding(final RssDetailActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredView(source, R.id.rss_detail_progress_bar, "field 'progressBar'");
        // The description names the handler method, so a missing icon is reported against
        // onPlayLogoClicked rather than a field.
        playButton = Utils.findRequiredView(source, R.id.rss_detail_toolbar_play_icon, "method 'onPlayLogoClicked'");
        playButton.setOnClickListener(new PlayLogoClickListener(target));
    }

    @Override

    public final void unbind() {
        RssDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressBar = null;

        // Removing the listener drops its reference to the activity.
        playButton.setOnClickListener(null);
        playButton = null;
    }
}
