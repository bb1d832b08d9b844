/*
 * Binds RssDetailFragment's WebView by id, failing if the view is missing or is not a WebView, and
 * sets the field back to null on unbind. A second unbind throws because target is already cleared.
 */
package pl.welratec.wosp.ui.news.rss;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class RssDetailFragment_ViewBinding implements Unbinder {

    public RssDetailFragment target;

    public RssDetailFragment_ViewBinding(RssDetailFragment target, View source) {
        this.target = target;

        target.contentWebView = Utils.castView(
                Utils.findRequiredView(source, R.id.wv_news_content, "field 'contentWebView'"),
                R.id.wv_news_content, "field 'contentWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        RssDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.contentWebView = null;
    }
}
