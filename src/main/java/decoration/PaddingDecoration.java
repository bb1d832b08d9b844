/*
 * Item decoration that gives every RecyclerView item the same insets, converted once from two
 * dimension resources to pixels.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Pads every item by the two dimensions given as resource ids. */
public final class PaddingDecoration extends RecyclerView.ItemDecoration {
    public final int vertical;
    public final int horizontal;

    public PaddingDecoration(Context context, int verticalPaddingRes, int horizontalPaddingRes) {
        this.vertical = context.getResources().getDimensionPixelSize(verticalPaddingRes);
        this.horizontal = context.getResources().getDimensionPixelSize(horizontalPaddingRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and right get the horizontal value, and top and bottom the vertical one.
        // Neighbours' offsets add up, so 8px vertical leaves 16px between rows.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
