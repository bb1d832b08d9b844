// Stand-in for Google Play services maps: model.Marker, a marker the map keeps until removed.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Called by the map that owns the marker when it is removed. */
    public interface Owner {
        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean removed;

    /**
     * Only position, title, snippet and icon are copied from the options here; the anchor is
     * dropped, while the real marker is drawn with it.
     */
    public Marker(Owner owner, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.onMarkerRemoved(this);
        }
    }
}
