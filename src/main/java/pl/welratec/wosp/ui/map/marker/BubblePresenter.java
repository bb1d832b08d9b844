/*
 * Wires a BubbleMarkerView to the map and style, then shows the bubble for a chosen event. anchor
 * holds the event last shown; the view's touch and draw code clears it when the bubble is tapped
 * or its pin leaves the view.
 */
package pl.welratec.wosp.ui.map.marker;

import android.animation.ObjectAnimator;
import android.view.View;

import bubbles.PresenterBubbleListener;

import com.google.android.gms.maps.GoogleMap;

import events.EventItem;

import mapstyle.FeatureFlags;

import updates.ViewUpdateListener;

public final class BubblePresenter {
    public EventItem anchor;
    public final BubbleMarkerView view;

    public BubblePresenter(BubbleMarkerView bubbleMarkerView, GoogleMap googleMapWrapper, FeatureFlags featureFlags) {
        this.view = bubbleMarkerView;
        bubbleMarkerView.setGoogleMap(googleMapWrapper);
        // The style must be set before any show, as setAnchor lays text out with the paints it
        // creates.
        bubbleMarkerView.setMapStyle(featureFlags);
        bubbleMarkerView.setBubbleListener(new PresenterBubbleListener(this));
    }

    public final void show(EventItem eventItem) {
        this.anchor = eventItem;
        this.view.setAnchor(eventItem);
        this.view.setVisibility(View.VISIBLE);
        BubbleMarkerView markerView = this.view;
        // While a show or hide runs, only the text is replaced. A show during a hide leaves
        // bubbleShown false, and the bubble keeps fading out with the new event's text.
        if (!markerView.fadeAnimator.isRunning()) {
            markerView.bubbleShown = true;
            markerView.resetAngle = true;
            markerView.fadeAnimator = new ObjectAnimator();
            markerView.fadeAnimator.setTarget(markerView);
            markerView.fadeAnimator.setPropertyName("dummyAnimator");
            markerView.fadeAnimator.setFloatValues(0.0f, 1.0f);
            markerView.fadeAnimator.setDuration(400L);
            markerView.fadeAnimator.setInterpolator(markerView.new BubbleInterpolator(BubbleMarkerView.AnimMode.BUBBLE_SHOW));
            markerView.fadeAnimator.addUpdateListener(new ViewUpdateListener(markerView, 3));
            markerView.fadeAnimator.start();
        }
    }
}
