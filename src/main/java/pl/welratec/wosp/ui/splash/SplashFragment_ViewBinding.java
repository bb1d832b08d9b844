/*
 * ButterKnife binding for SplashFragment: the constructor looks up both logo views in the given
 * root and casts them to ImageView, and unbind clears them again.
 */
package pl.welratec.wosp.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.welratec.wosp.xxiii.R;

public class SplashFragment_ViewBinding implements Unbinder {
    public SplashFragment target;

    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout.
        target.playLogo = Utils.castView(Utils.findRequiredView(source, R.id.splash_screen_logo_play, "field 'playLogo'"), R.id.splash_screen_logo_play, "field 'playLogo'", ImageView.class);
        target.welratecLogo = Utils.castView(Utils.findRequiredView(source, R.id.splash_screen_logo_welratec, "field 'welratecLogo'"), R.id.splash_screen_logo_welratec, "field 'welratecLogo'", ImageView.class);
    }

    @Override
    public final void unbind() {
        SplashFragment target = this.target;
        // Clearing target makes unbind one-shot; a second call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.playLogo = null;
        target.welratecLogo = null;
    }
}
