/*
 * Binds RssView's listView to the rss_list view found in the given source view, and clears it
 * again on unbind. A second unbind throws because target is already null.
 */
package pl.welratec.wosp.ui.news.rss;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshListView;
import pl.welratec.wosp.xxiii.R;

public class RssView_ViewBinding implements Unbinder {

    public RssView target;

    public RssView_ViewBinding(RssView target, View source) {
        this.target = target;

        target.listView = Utils.castView(Utils.findRequiredView(source, R.id.rss_list, "field 'listView'"), R.id.rss_list, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public final void unbind() {
        RssView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes unbind one-shot.
        this.target = null;

        target.listView = null;
    }
}
