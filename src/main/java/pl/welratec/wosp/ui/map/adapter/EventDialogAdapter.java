/*
 * Adapter that shows a list of events as rows of title, place and formatted time. Each inflated
 * row keeps its holder in the view's tag, so the view lookups run once per inflated row and
 * recycled rows skip them.
 */
package pl.welratec.wosp.ui.map.adapter;

import formatting.TimeFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import events.EventItem;

import java.util.ArrayList;

import pl.welratec.wosp.xxiii.R;

public final class EventDialogAdapter extends ArrayAdapter<EventItem> {
    public final LayoutInflater inflater;

    public static class ViewHolder {
        public TextView place;
        public TextView time;
        public TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public EventDialogAdapter(Context context, ArrayList arrayList) {
        // getView below inflates its own row layout instead of using this resource argument.
        super(context, 0, arrayList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_map_event_marker, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // This works on both paths: a fresh view was just tagged with its holder, and a recycled
        // view still carries the holder set when it was inflated.
        viewHolder = (ViewHolder) view.getTag();
        EventItem item = getItem(i);
        // A null item leaves a recycled row showing the text it had before.
        if (item != null) {
            viewHolder.title.setText(item.title);
            viewHolder.place.setText(item.place);
            viewHolder.time.setText(TimeFormatter.formatTime(item.time));
        }
        return view;
    }
}
