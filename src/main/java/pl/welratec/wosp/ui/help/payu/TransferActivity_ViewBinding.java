/*
 * ButterKnife binding that attaches a PlayLogoClickListener to the toolbar play icon and removes
 * it again on unbind.
 */
package pl.welratec.wosp.ui.help.payu;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

/**
 * Wires the toolbar play icon to onPlayLogoClicked. Call unbind() exactly once; a second call throws.
 */
public class TransferActivity_ViewBinding implements Unbinder {
    public TransferActivity target;
    public View playIconView;

    public TransferActivity_ViewBinding(TransferActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the layout lacks the icon; the string names the bound method
        // in that error.
        this.playIconView = Utils.findRequiredView(source, R.id.help_with_transfer_toolbar_play_icon, "method 'onPlayLogoClicked'");
        this.playIconView.setOnClickListener(new PlayLogoClickListener(target));
    }

    @Override
    public final void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, which is what makes a second unbind throw.
        target = null;

        playIconView.setOnClickListener(null);
        playIconView = null;
    }
}
