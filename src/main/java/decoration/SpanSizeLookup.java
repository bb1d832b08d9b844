package decoration;

import androidx.recyclerview.widget.GridLayoutManager;

/** The header (position 0) spans the whole row; each payment method takes one column. */
public final class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public static final int SPAN_COUNT = 2;

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? SPAN_COUNT : 1;
    }
}
