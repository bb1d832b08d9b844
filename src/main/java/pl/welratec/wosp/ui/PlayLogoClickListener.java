/*
 * Forwards debounced clicks on the play icon to the activity's onPlayLogoClicked handler.
 */
package pl.welratec.wosp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayLogoClickListener extends DebouncingOnClickListener {

	public final MainActivity activity;

	public PlayLogoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onPlayLogoClicked();
	}
}
