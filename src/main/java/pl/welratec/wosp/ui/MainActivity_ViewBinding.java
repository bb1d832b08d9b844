/*
 * Binds MainActivity's views from the source view: the toolbar, the main container and the play
 * icon. A click on the icon is routed to onPlayLogoClicked. unbind reverses all of this and may
 * run only once.
 */
package pl.welratec.wosp.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;

	public View playIconView;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'"), R.id.main_toolbar,
				"field 'toolbar'", Toolbar.class);
		target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
		// findRequiredView throws when the id is absent from the layout, so a layout without the
		// play icon fails here.
		playIconView = Utils.findRequiredView(source, R.id.main_toolbar_play_icon, "method 'onPlayLogoClicked'");
		playIconView.setOnClickListener(new PlayLogoClickListener(target));
	}

	@Override
	public final void unbind() {
		MainActivity target = this.target;
		if (target == null) {
			// A second unbind lands here because target was nulled by the first call.
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared before the fields, so even a partly finished unbind counts as done.
		this.target = null;

		target.toolbar = null;
		target.mainContainer = null;

		playIconView.setOnClickListener(null);
		playIconView = null;
	}
}
