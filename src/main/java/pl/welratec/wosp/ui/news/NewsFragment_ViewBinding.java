/*
 * Connects NewsFragment's view pager and tab layout to the views with matching ids in an inflated
 * layout, and detaches them again on unbind. findRequiredView fails if a view is absent and
 * castView fails if it has the wrong type, so a layout lacking either id cannot be bound.
 */
package pl.welratec.wosp.ui.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.welratec.wosp.xxiii.R;

public class NewsFragment_ViewBinding implements Unbinder {

    public NewsFragment target;

    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.news_view_pager, "field 'viewPager'"),
                R.id.news_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.news_tab_layout, "field 'tabLayout'"),
                R.id.news_tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public final void unbind() {
        NewsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
