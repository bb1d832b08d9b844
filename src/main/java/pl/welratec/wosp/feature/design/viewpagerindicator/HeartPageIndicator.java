/*
 * Draws a centred row of circles, one per page of the attached pager's adapter, with the current
 * page in its own colour. It registers itself as a page change listener on the pager and redraws
 * when a page is selected. All three pager callbacks are forwarded to a single optional listener.
 */
package pl.welratec.wosp.feature.design.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One mark per pager page, the current one filled. It listens to the pager and passes every page
 * event on to the listener set with setOnPageChangeListener.
 */
public class HeartPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * One forwarding target: setting another replaces it, and null stops forwarding.
     */
    private ViewPager.OnPageChangeListener listener;

    public HeartPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another registration; a previously attached pager keeps calling this
        // view.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are only passed on; the circles change on selection, not during a swipe.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the view height and centres sit three radii apart, leaving
        // one radius between circles. With width 300, height 40 and 4 pages: radius 10, step 30,
        // first x = (300 - 90) / 2 = 105, so centres fall at 105, 135, 165 and 195.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFFE53935 : 0x66FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
