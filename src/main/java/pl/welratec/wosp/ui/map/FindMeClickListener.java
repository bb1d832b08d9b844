package pl.welratec.wosp.ui.map;

import android.view.View;

import e2.b_2;

/**
 * Forwards clicks on the find-me button to MapFragment.onFindMeClick.
 */
public final class FindMeClickListener extends b_2 {
  public final MapFragment fragment;

  public FindMeClickListener(MapFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void a(View v) {
    fragment.onFindMeClick();
  }
}
