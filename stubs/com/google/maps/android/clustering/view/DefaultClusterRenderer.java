// Stand-in for android-maps-utils: clustering.view.DefaultClusterRenderer. Each change replaces the
// markers: a cluster of at least the minimum size becomes one marker, smaller ones one marker per
// item. Subclasses style the markers in the onBefore...Rendered hooks.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final GoogleMap map;
    private int minClusterSize = 4;
    private final Map<Marker, T> itemsByMarker = new HashMap<>();
    private final Map<T, Marker> markersByItem = new HashMap<>();
    private final Map<Marker, Cluster<T>> clustersByMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= minClusterSize;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * The default cluster icon here is the plain default pin; the real renderer draws a coloured
     * circle labelled with the cluster size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Every change removes all markers and adds new ones at once; the real renderer works in
        // the background, reuses markers and can animate them.
        onRemove();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = map.addMarker(options);
                clustersByMarker.put(marker, cluster);
                onClusterRendered(cluster, marker);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    if (item.getTitle() != null) {
                        options.title(item.getTitle());
                    }
                    if (item.getSnippet() != null) {
                        options.snippet(item.getSnippet());
                    }
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = map.addMarker(options);
                    itemsByMarker.put(marker, item);
                    markersByItem.put(item, marker);
                    onClusterItemRendered(item, marker);
                }
            }
        }
    }

    @Override
    public void onRemove() {
        for (Marker marker : itemsByMarker.keySet()) {
            marker.remove();
        }
        for (Marker marker : clustersByMarker.keySet()) {
            marker.remove();
        }
        itemsByMarker.clear();
        markersByItem.clear();
        clustersByMarker.clear();
    }

    public Marker getMarker(T clusterItem) {
        return markersByItem.get(clusterItem);
    }

    @Override
    public T getClusterItem(Marker marker) {
        return itemsByMarker.get(marker);
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return clustersByMarker.get(marker);
    }
}
