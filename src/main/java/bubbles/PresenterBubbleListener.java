package bubbles;

import pl.welratec.wosp.ui.map.marker.BubblePresenter;

/**
 * Carries the presenter that the bubble view clears when the bubble closes.
 */
public final class PresenterBubbleListener implements BubbleListener {
    public final BubblePresenter presenter;

    public PresenterBubbleListener(BubblePresenter presenter) {
        this.presenter = presenter;
    }
}
