/*
 * Provides zoom in and zoom out buttons for a map view. The two-argument constructor inflates the
 * buttons and wires their clicks. setMapView then takes the map, registers a MapStatusListener so
 * each status change calls updateZoomButtons, reads the zoom limits and sets the buttons once.
 * Each click zooms one level from the current status, and onClick reads the map that setMapView
 * stores, so setMapView has to come first.
 */
package com.selsavo.cyxxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.selsavo.cyxxm.R;

public class ZoomControlsView extends LinearLayout implements View.OnClickListener {
    private BaiduMap map;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private float maxZoom;
    private float minZoom;

    /**
     * Handed to the map in setMapView, so the buttons follow every zoom change the map reports,
     * not only changes from these buttons.
     */
    BaiduMap.OnMapStatusChangeListener statusListener = new MapStatusListener(this);

    public ZoomControlsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView();
    }

    public ZoomControlsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void initView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.zoom_controls_in_out, null);

        zoomInButton = (ImageButton) layout.findViewById(R.id.btn_zoom_in);
        zoomOutButton = (ImageButton) layout.findViewById(R.id.btn_zoom_out);

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        addView(layout);
    }

    /**
     * Disables zoom in at or above the maximum and zoom out at or below the minimum: with limits 3
     * and 21, a zoom of 21 disables only zoom in. A null status changes nothing.
     */
    public void updateZoomButtons(MapStatus status) {
        if (status != null) {
            float zoom = status.zoom;
            if (zoom >= maxZoom) {
                zoomInButton.setEnabled(false);
            }else {
                zoomInButton.setEnabled(true);
            }

            if (zoom <= minZoom) {
                zoomOutButton.setEnabled(false);
            }else {
                zoomOutButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        MapStatus zoomStatus = map.getMapStatus();

        switch (v.getId()) {
            case R.id.btn_zoom_in:
                // zoomTo sets an absolute level, so one more than the current level gives a
                // one-step zoom, for example from 12 to 13.
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomStatus.zoom + 1f));
                updateZoomButtons(zoomStatus);
                break;

            case R.id.btn_zoom_out:
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomStatus.zoom - 1f));
                updateZoomButtons(zoomStatus);
                break;

            default:
                break;
        }
    }

    public void setMapView(MapView mapView) {
        map = mapView.getMap();

        map.setOnMapStatusChangeListener(statusListener);

        maxZoom = map.getMaxZoomLevel();
        minZoom = map.getMinZoomLevel();
        updateZoomButtons(map.getMapStatus());
    }
}
