/*
 * Links loaded map events to the clustering library. Each batch of events is wrapped as cluster
 * items and added to one ClusterManager, which it also registers with as the click handler.
 * Tapping a single marker shows that item's bubble and records it as selected. Tapping a cluster
 * opens a dialog of the cluster's items, and picking a row goes through the same single-item path.
 * MapReadyCallback routes the map's marker clicks and camera idle events to clusterManager so that
 * these callbacks fire.
 */
package mapmarkers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import events.EventItem;
import events.MapEvent;

import java.util.ArrayList;
import java.util.List;

import map.MapEventsReceiver;

import pl.welratec.wosp.ui.map.adapter.EventDialogAdapter;
import pl.welratec.wosp.ui.map.marker.BubblePresenter;

/**
 * Puts the loaded events on the map as clustered markers. A marker shows its event's bubble; a
 * cluster lists its events in a dialog.
 */
public final class EventMarkerManager implements MapEventsReceiver,
        ClusterManager.OnClusterClickListener<EventItem>,
        ClusterManager.OnClusterItemClickListener<EventItem> {
    public final Context context;
    public final GoogleMap map;
    public final ClusterManager<EventItem> clusterManager;
    public final BubblePresenter bubblePresenter;
    /**
     * This is the last item shown in the bubble. It is null until the first tap and is never
     * cleared here.
     */
    public EventItem selected;

    public EventMarkerManager(Context context, GoogleMap map, BubblePresenter bubblePresenter) {
        this.context = context;
        this.map = map;
        this.bubblePresenter = bubblePresenter;
        this.clusterManager = new ClusterManager<>(context, map);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
    }

    @Override
    public void onResult(List<MapEvent> events) {
        List<EventItem> items = new ArrayList<>(events.size());
        for (MapEvent event : events) {
            items.add(new EventItem(event));
        }
        // Items accumulate across calls, because nothing here removes the items of earlier pages.
        clusterManager.addItems(items);
        // cluster() recomputes the clusters so that the new items appear without waiting for a
        // camera move.
        clusterManager.cluster();
    }

    @Override
    public boolean onClusterItemClick(EventItem item) {
        bubblePresenter.show(item);
        select(item);
        // Returning true consumes the click, so the map does not apply its default marker
        // behaviour as well.
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<EventItem> cluster) {
        // The items are copied into a list so that the dialog's row index maps to one item; for
        // example, which 2 picks items.get(2).
        final ArrayList<EventItem> items = new ArrayList<>(cluster.getItems());
        new AlertDialog.Builder(context)
                .setAdapter(new EventDialogAdapter(context, items),
                        (dialog, which) -> onClusterItemClick(items.get(which)))
                .show();
        return true;
    }

    public void select(EventItem item) {
        selected = item;
    }
}
