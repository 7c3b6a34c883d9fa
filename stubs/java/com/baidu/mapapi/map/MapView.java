package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's MapView (the SDK draws tiles with native code; this is not rebuilt). A plain
 * View that draws the route lines, markers, info window and location of its BaiduMap as simple shapes on a plain
 * background. The map-loaded callback is posted after its first layout. A tap clicks the marker under it (or the
 * map), a long press long-clicks the map. At zoom 18 one pixel is about one metre.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean loaded;
    public boolean zoomControlsShown = true;
    public Point scaleControlPosition;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker hit = markerAt(e.getX(), e.getY());
                if (hit != null)
                    map.performMarkerClick(hit);
                else
                    map.performMapClick(toLatLng(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.performMapLongClick(toLatLng(e.getX(), e.getY()));
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub only records the flag, while the SDK's MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setScaleControlPosition(Point p) {
        scaleControlPosition = p;
    }

    /**
     * These are empty here, whereas the SDK's MapView frees its map in onDestroy and pauses and
     * resumes drawing in onPause and onResume.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                public void run() {
                    map.performMapLoaded();
                }
            });
        }
    }

    /**
     * Only taps and long presses act in this stub, while the SDK's MapView also pans and zooms on
     * drag and pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.performTouch(event);
        return gestures.onTouchEvent(event);
    }

    private double metresPerPixel() {
        return Math.pow(2, 18 - map.getMapStatus().zoom);
    }

    private float[] toScreen(LatLng p) {
        LatLng c = map.getMapStatus().target;
        double mpp = metresPerPixel();
        double dx = (p.longitude - c.longitude) * 111000 * Math.cos(Math.toRadians(c.latitude));
        double dy = (p.latitude - c.latitude) * 111000;
        return new float[] { (float) (getWidth() / 2 + dx / mpp), (float) (getHeight() / 2 - dy / mpp) };
    }

    private LatLng toLatLng(float x, float y) {
        LatLng c = map.getMapStatus().target;
        double mpp = metresPerPixel();
        double lat = c.latitude - (y - getHeight() / 2) * mpp / 111000;
        double lon = c.longitude + (x - getWidth() / 2) * mpp / (111000 * Math.cos(Math.toRadians(c.latitude)));
        return new LatLng(lat, lon);
    }

    private Marker markerAt(float x, float y) {
        for (Marker m : map.getMarkers()) {
            float[] s = toScreen(m.getPosition());
            if (Math.abs(s[0] - x) < 24 && Math.abs(s[1] - y) < 24)
                return m;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(6);
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                paint.setColor(((Polyline) o).color);
                List<LatLng> pts = ((Polyline) o).getPoints();
                for (int i = 1; i < pts.size(); i++) {
                    float[] a = toScreen(pts.get(i - 1)), b = toScreen(pts.get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            } else if (o instanceof Marker) {
                // A fixed red dot stands for each marker and its icon goes unused, unlike the SDK,
                // which draws the icon.
                float[] s = toScreen(((Marker) o).getPosition());
                paint.setColor(0xFFE53935);
                canvas.drawCircle(s[0], s[1], 10, paint);
            }
        }
        InfoWindow w = map.getInfoWindow();
        if (w != null && w.position != null) {
            float[] s = toScreen(w.position);
            paint.setColor(0xFFFF8F00);
            canvas.drawCircle(s[0], s[1] - w.yOffset, 14, paint);
        }
        MyLocationData d = map.getMyLocationData();
        if (map.isMyLocationEnabled() && d != null) {
            float[] s = toScreen(new LatLng(d.latitude, d.longitude));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(s[0], s[1], 9, paint);
        }
    }
}
