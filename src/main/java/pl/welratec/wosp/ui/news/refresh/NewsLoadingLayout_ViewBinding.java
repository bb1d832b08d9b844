/*
 * Looks up the two eye ImageViews of a NewsLoadingLayout by id, failing if either is missing or of
 * another type, and clears them when unbound.
 */
package pl.welratec.wosp.ui.news.refresh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class NewsLoadingLayout_ViewBinding implements Unbinder {

    public NewsLoadingLayout target;

    public NewsLoadingLayout_ViewBinding(NewsLoadingLayout target, View source) {
        this.target = target;

        target.leftEye = Utils.castView(Utils.findRequiredView(source, R.id.iv_left_eye, "field 'leftEye'"),
                R.id.iv_left_eye, "field 'leftEye'", ImageView.class);
        target.rightEye = Utils.castView(Utils.findRequiredView(source, R.id.iv_right_eye, "field 'rightEye'"),
                R.id.iv_right_eye, "field 'rightEye'", ImageView.class);
    }

    @Override
    public final void unbind() {
        NewsLoadingLayout target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so this binding cannot be unbound again.
        this.target = null;

        target.leftEye = null;
        target.rightEye = null;
    }
}
