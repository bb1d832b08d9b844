/*
 * Binds AboutUsFragment's pager and version text from the source view. It sends rate-button clicks
 * to onRateAppClick. unbind clears these and may run only once.
 */
package pl.welratec.wosp.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class AboutUsFragment_ViewBinding implements Unbinder {

	public AboutUsFragment target;

	public View rateAppView;

	public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
		this.target = target;

		target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.about_us_pager, "field 'viewPager'"),
				R.id.about_us_pager, "field 'viewPager'", ViewPager.class);
		target.appVersion = Utils.castView(Utils.findRequiredView(source, R.id.about_us_app_version, "field 'appVersion'"),
				R.id.about_us_app_version, "field 'appVersion'", TextView.class);
		// A missing rate button in the layout makes findRequiredView throw during binding.
		rateAppView = Utils.findRequiredView(source, R.id.about_us_rate_app, "method 'onRateAppClick'");
		rateAppView.setOnClickListener(new RateAppClickListener(target));
	}

	@Override
	public final void unbind() {
		AboutUsFragment target = this.target;

		if (target == null) {
			// The first unbind nulled target, so any later call fails here.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.viewPager = null;
		target.appVersion = null;

		// The listener is removed before the view reference is dropped, so the view no longer
		// holds the fragment.
		rateAppView.setOnClickListener(null);
		rateAppView = null;
	}
}
