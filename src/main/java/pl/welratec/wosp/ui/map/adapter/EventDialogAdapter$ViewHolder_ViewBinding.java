/*
 * ButterKnife binding for the event dialog row holder: the constructor finds the title, place and
 * time text views in the row by id and stores them in the holder, and unbind sets them back to
 * null. Each lookup throws an exception naming the field if the row lacks that id or the view is
 * not a TextView.
 */
package pl.welratec.wosp.ui.map.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class EventDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is null once unbind has run, which is how a second unbind is
     * caught.
     */
    public EventDialogAdapter.ViewHolder target;

    public EventDialogAdapter$ViewHolder_ViewBinding(EventDialogAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.title = Utils.castView(Utils.findRequiredView(view, R.id.map_event_marker_title, "field 'title'"), R.id.map_event_marker_title, "field 'title'", TextView.class);
        viewHolder.place = Utils.castView(Utils.findRequiredView(view, R.id.map_event_marker_place, "field 'place'"), R.id.map_event_marker_place, "field 'place'", TextView.class);
        viewHolder.time = Utils.castView(Utils.findRequiredView(view, R.id.map_event_marker_time, "field 'time'"), R.id.map_event_marker_time, "field 'time'", TextView.class);
    }

    @Override
    public final void unbind() {
        EventDialogAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.title = null;
        viewHolder.place = null;
        viewHolder.time = null;
    }
}
