/*
 * A pull-to-refresh list whose loading layouts are NewsLoadingLayout instances built by the nested
 * factory.
 */
package pl.welratec.wosp.ui.news.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshBase;
import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshListView;

import loading.LoadingLayout;

public class NewsPullToRefreshListView extends PullToRefreshListView {

    public NewsPullToRefreshListView(Context context, AttributeSet attrs) {
        // Handing this factory to the base constructor is what makes the list use
        // NewsLoadingLayout; create forwards the mode and attributes unchanged.
        super(context, attrs, new LoadingLayoutFactory());
    }

    public static final class LoadingLayoutFactory extends PullToRefreshBase.LoadingLayoutCreator {
        @Override
        public LoadingLayout create(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
            return new NewsLoadingLayout(context, mode, attrs);
        }
    }
}
