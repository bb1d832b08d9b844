package mapwidgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A line between the rows of the event list.
 */
public final class EventListDivider extends DividerItemDecoration {
    public EventListDivider(Context context) {
        super(context, VERTICAL);
    }
}
