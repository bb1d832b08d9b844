// Stand-in for android-maps-utils: clustering.algo.GridBasedAlgorithm. Items are grouped by the
// 100-pixel square of the Web Mercator world (256 pixels at zoom 0) they fall in; each cluster sits
// at the mean position of its items.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    private static final int GRID_SIZE = 100;

    private final Set<T> items = new LinkedHashSet<>();

    @Override
    public synchronized void addItem(T item) {
        items.add(item);
    }

    @Override
    public synchronized void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public synchronized void clearItems() {
        items.clear();
    }

    @Override
    public synchronized void removeItem(T item) {
        items.remove(item);
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        double worldSize = 256.0 * Math.pow(2.0, Math.floor(zoom));
        Map<Long, List<T>> cells = new LinkedHashMap<>();
        long columns = (long) Math.ceil(worldSize / GRID_SIZE) + 1;
        for (T item : items) {
            LatLng p = item.getPosition();
            double x = (p.longitude + 180.0) / 360.0 * worldSize;
            double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            long cell = (long) Math.floor(y / GRID_SIZE) * columns + (long) Math.floor(x / GRID_SIZE);
            List<T> members = cells.get(cell);
            if (members == null) {
                members = new ArrayList<>();
                cells.put(cell, members);
            }
            members.add(item);
        }
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> members : cells.values()) {
            double lat = 0;
            double lng = 0;
            for (T item : members) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            // Clusters sit at the mean of their items here; the real algorithm places each at the
            // centre of its grid cell.
            StaticCluster<T> cluster = new StaticCluster<>(new LatLng(lat / members.size(), lng / members.size()));
            for (T item : members) {
                cluster.add(item);
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    @Override
    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }
}
