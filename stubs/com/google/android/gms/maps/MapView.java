// Stand-in for Google Play services maps: MapView. It creates its GoogleMap in onCreate, hands it
// to getMapAsync callbacks on the main thread, keeps the camera across saved state, draws its
// markers as dots on a plain background and passes marker taps to the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xC8));
        markerPaint.setColor(Color.rgb(0xC6, 0x28, 0x28));
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map != null) {
            return;
        }
        map = new GoogleMap(this);
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (camera != null && camera.length == 3) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2])));
            }
        }
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map != null) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(() -> {
            if (map == readyMap) {
                callback.onMapReady(readyMap);
            }
        });
    }

    /**
     * The lifecycle calls onResume, onPause and onLowMemory do nothing in this stub, whereas Play
     * services' MapView uses them to run the map it hosts.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
        map = null;
        pending.clear();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            // Only target and zoom are saved, so tilt and bearing are lost across saved state,
            // unlike Play services' MapView, which restores the whole camera.
            outState.putDoubleArray(STATE_CAMERA,
                    new double[] {camera.target.latitude, camera.target.longitude, camera.zoom});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            Point point = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(point.x, point.y, radius, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        // Only a finger lift is handled: there is no pan or zoom gesture, unlike Play services'
        // MapView. Every touch is consumed while a map exists.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Marker hit = null;
            double best = 24 * getResources().getDisplayMetrics().density;
            Projection projection = map.getProjection();
            for (Marker marker : map.getMarkers()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                double distance = Math.hypot(point.x - event.getX(), point.y - event.getY());
                if (distance <= best) {
                    best = distance;
                    hit = marker;
                }
            }
            if (hit != null) {
                map.onMarkerTapped(hit);
            }
        }
        return true;
    }
}
