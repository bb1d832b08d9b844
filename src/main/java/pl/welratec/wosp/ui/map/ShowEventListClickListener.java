/*
 * Debounced click listener for the show-event-list button that passes each accepted click to
 * MapFragment.showEventList; MapFragment_ViewBinding installs and removes it.
 */
package pl.welratec.wosp.ui.map;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowEventListClickListener extends DebouncingOnClickListener {
  public final MapFragment fragment;

  public ShowEventListClickListener(MapFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View v) {
    fragment.showEventList();
  }
}
