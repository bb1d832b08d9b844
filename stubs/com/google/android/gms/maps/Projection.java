// Stand-in for Google Play services maps: Projection, between map points and screen pixels. It
// uses the Web Mercator projection (256 dp tiles, doubled at each zoom level) around the camera
// target at the centre of the map view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * This stub ignores the camera's tilt and bearing, so points map as for a flat, north-up
     * camera; the real Projection accounts for both.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.width = width;
        this.height = height;
        this.centerX = worldX(camera.target);
        this.centerY = worldY(camera.target);
    }

    private double worldX(LatLng point) {
        return (point.longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location) - centerX;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(location) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        double lng = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
