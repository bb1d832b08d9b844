/*
 * RecyclerView decoration that paints a divider-coloured bar, one density-scaled pixel tall, under
 * each attached child.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pl.welratec.wosp.xxiii.R;

/** Draws a thin line under every item. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int height;

    public DividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.payment_method_divider));
        // This is one dp in pixels, rounded and never below 1: density 2.75 gives 3, and density
        // 0.4 rounds to 0 and becomes 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // No item offset is reserved for the bar, and onDraw paints before the children, so an
            // item laid out in that space is drawn over it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
