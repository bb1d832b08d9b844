/*
 * Finds vp_stats under the source view and assigns it to statsContainer, failing if it is missing
 * or not a ViewGroup; unbind clears it, and a second unbind throws IllegalStateException because
 * target is nulled first.
 */
package pl.welratec.wosp.ui.news.stats;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class StatsView_ViewBinding implements Unbinder {
	public StatsView target;

	public StatsView_ViewBinding(StatsView target, View source) {
		this.target = target;
		target.statsContainer = Utils.castView(Utils.findRequiredView(source, R.id.vp_stats, "field 'statsContainer'"), R.id.vp_stats, "field 'statsContainer'", ViewGroup.class);
	}

	@Override
	public final void unbind() {
		StatsView target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.statsContainer = null;
		}
	}
}
