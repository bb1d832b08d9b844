// Stand-in for android-maps-utils: clustering.view.ClusterRenderer, which turns clusters into
// markers and tells which cluster or item a marker shows.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    void onRemove();

    Cluster<T> getCluster(Marker marker);

    T getClusterItem(Marker marker);
}
