/*
 * Debounced click listener for the find-me button that passes each accepted click to
 * MapFragment.onFindMeClick; MapFragment_ViewBinding installs and removes it.
 */
package pl.welratec.wosp.ui.map;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FindMeClickListener extends DebouncingOnClickListener {
  public final MapFragment fragment;

  public FindMeClickListener(MapFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View v) {
    fragment.onFindMeClick();
  }
}
