package mapscreen;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import pl.welratec.wosp.ui.map.MapFragment;

/**
 * The event list sheet's callback; the sheet needs no reaction to its moves.
 */
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MapFragment fragment;

    public BottomSheetStateCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
