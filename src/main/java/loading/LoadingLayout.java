package loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshBase;

/**
 * Header shown above a pull-to-refresh list. The subclass inflates its content and sets
 * innerLayout; the pull-to-refresh view drives the hooks below.
 */
public abstract class LoadingLayout extends FrameLayout {

    public FrameLayout innerLayout;

    public PullToRefreshBase.Orientation scrollDirection = PullToRefreshBase.Orientation.VERTICAL;

    public LoadingLayout(Context context, TypedArray attrs) {
        super(context);
    }

    /**
     * Height of the content, which is also how far the list must be pulled to refresh.
     */
    public int getContentSize() {
        innerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return innerLayout.getMeasuredHeight();
    }

    public abstract void hide();

    public abstract void show();

    public abstract void reset();

    public abstract void onPull(float scaleOfLayout);

    public abstract void releaseToRefresh();

    public abstract void startRefreshing();

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setTextTypeface(Typeface tf);
}
