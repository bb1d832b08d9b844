/*
 * Recycler adapter for the map's event list drawer: each event in items becomes a row of title,
 * place and formatted time. A tap on a row hands its event to the map fragment reached through
 * host. The fragment then logs the selection, collapses the bottom sheet, shows the bubble over
 * the event and selects its marker, in that order. The item count is the list's size.
 */
package pl.welratec.wosp.ui.map.adapter;

import formatting.TimeFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import mapscreen.EventClickListener;

import events.EventItem;

import java.util.ArrayList;

import pl.welratec.wosp.ui.map.MapFragment;
import pl.welratec.wosp.xxiii.R;

public final class EventListAdapter extends RecyclerView.Adapter {
    /**
     * Must be an EventClickListener by the time a row is clicked, as onClick casts it.
     */
    public EventHost host;
    /**
     * Raw list of EventItem values; each read casts its element back to EventItem.
     */
    public final ArrayList items = new ArrayList();

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView place;
        public TextView time;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder handles its own clicks, so every row made by onCreateViewHolder responds
            // to taps.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            EventListAdapter adapter = EventListAdapter.this;
            EventHost eventHost = adapter.host;
            // The position is read when the click happens, not stored at bind time, so the event
            // matches the row's current place in items.
            EventItem eventItem = (EventItem) adapter.items.get(getAdapterPosition());
            MapFragment fragment = ((EventClickListener) eventHost).fragment;
            fragment.analyticsTracker.tracker.logEvent("map_drawer_select_item");
            fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            fragment.bubbleMarkerPresenter.show(eventItem);
            fragment.eventMarkerManager.select(eventItem);
        }
    }

    public interface EventHost {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) recyclerHolder;
        EventItem eventItem = (EventItem) this.items.get(position);
        viewHolder.title.setText(eventItem.title);
        viewHolder.place.setText(eventItem.place);
        viewHolder.time.setText(TimeFormatter.formatTime(eventItem.time));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_event_marker, parent, false);
        return new ViewHolder(inflate);
    }
}
