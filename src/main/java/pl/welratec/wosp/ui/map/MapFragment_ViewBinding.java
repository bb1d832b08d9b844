/*
 * Binds MapFragment's views from the inflated layout and wires its two buttons. The constructor
 * looks up five views by id, failing if any is missing or of the wrong type, and sets debounced
 * click listeners that call showEventList and onFindMeClick. unbind reverses this once, nulling
 * the fragment's fields and removing the listeners.
 */
package pl.welratec.wosp.ui.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.maps.MapView;

import butterknife.internal.Utils;

import pl.welratec.wosp.ui.map.marker.BubbleMarkerView;
import pl.welratec.wosp.ui.widget.CustomFontTextView;
import pl.welratec.wosp.xxiii.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  public MapFragment target;

  public View showEventListView;

  public View findMeView;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'", MapView.class);
    target.bubbleMarkerView = Utils.castView(Utils.findRequiredView(source, R.id.map_bubble_view, "field 'bubbleMarkerView'"), R.id.map_bubble_view, "field 'bubbleMarkerView'", BubbleMarkerView.class);
    target.eventListView = Utils.castView(Utils.findRequiredView(source, R.id.map_event_list_view, "field 'eventListView'"), R.id.map_event_list_view, "field 'eventListView'", LinearLayout.class);
    target.eventRecyclerList = Utils.castView(Utils.findRequiredView(source, R.id.map_event_recycler_view, "field 'eventRecyclerList'"), R.id.map_event_recycler_view, "field 'eventRecyclerList'", RecyclerView.class);
    // The event list button serves as both a field and a click target, so one lookup covers both.
    View view = Utils.findRequiredView(source, R.id.map_show_event_list_button, "field 'showEventListButton' and method 'showEventList'");
    target.showEventListButton = Utils.castView(view, R.id.map_show_event_list_button, "field 'showEventListButton'", CustomFontTextView.class);
    showEventListView = view;
    view.setOnClickListener(new ShowEventListClickListener(
      target));
    // The find-me button is looked up only for its click listener; MapFragment has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.map_find_me_button, "method 'onFindMeClick'");
    findMeView = view;
    view.setOnClickListener(new FindMeClickListener(
      target));
  }

  @Override
  public final void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.bubbleMarkerView = null;
    target.eventListView = null;
    target.eventRecyclerList = null;
    target.showEventListButton = null;

    // Removing the listeners stops the views from holding them, and each listener holds the
    // fragment.
    showEventListView.setOnClickListener(null);
    showEventListView = null;
    findMeView.setOnClickListener(null);
    findMeView = null;
  }
}
