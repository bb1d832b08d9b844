/*
 * Sets only left and right offsets, which suits a horizontal list.
 */
package suggestions;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Outer spacing at both ends of the list and inner spacing between its items. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int outer;
    public final int inner;

    public SpacingDecoration(int outer, int inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect out, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Example with inner 16 and five items: item 0 gets outer and 8, item 2 gets 8 and 8 (so
        // neighbours sit 16 apart), and a single-item list gets outer on both sides.
        out.left = position == 0 ? outer : inner / 2;
        out.right = position == count - 1 ? outer : inner / 2;
    }
}
