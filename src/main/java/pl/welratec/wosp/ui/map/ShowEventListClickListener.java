package pl.welratec.wosp.ui.map;

import android.view.View;

import e2.b_2;

/**
 * Forwards clicks on the event list button to MapFragment.showEventList.
 */
public final class ShowEventListClickListener extends b_2 {
  public final MapFragment fragment;

  public ShowEventListClickListener(MapFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void a(View v) {
    fragment.showEventList();
  }
}
