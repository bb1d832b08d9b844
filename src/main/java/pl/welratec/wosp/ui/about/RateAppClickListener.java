/*
 * Routes debounced clicks on the rate-app button to the fragment's onRateAppClick.
 */
package pl.welratec.wosp.ui.about;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateAppClickListener extends DebouncingOnClickListener {

	public final AboutUsFragment fragment;

	public RateAppClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View view) {
		this.fragment.onRateAppClick();
	}
}
