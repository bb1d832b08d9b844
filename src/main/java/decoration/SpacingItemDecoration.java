/*
 * Item decoration that reads two dimension resources into pixels once and applies them as the
 * insets of every item.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the vertical and horizontal spacing, read from two dimension resources, around each item.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int vertical;
    public final int horizontal;

    public SpacingItemDecoration(Context context, int verticalRes, int horizontalRes) {
        this.vertical = context.getResources().getDimensionPixelSize(verticalRes);
        this.horizontal = context.getResources().getDimensionPixelSize(horizontalRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items each add their own offset, so a horizontal value of 4px leaves 8px
        // between two columns and 4px at the outer edges.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
