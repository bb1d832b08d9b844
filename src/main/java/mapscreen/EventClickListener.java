package mapscreen;

import pl.welratec.wosp.ui.map.MapFragment;
import pl.welratec.wosp.ui.map.adapter.EventListAdapter;

/**
 * The event list's host: carries the fragment whose bubble and markers a picked row uses.
 */
public final class EventClickListener implements EventListAdapter.EventHost {
    public final MapFragment fragment;

    public EventClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }
}
