/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served here): the markers on a MapView and its status (centre and
 * zoom); changes redraw the view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().target(new LatLng(0, 0)).zoom(3).build();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() { return status; }

    List<MarkerOptions> markers() { return new ArrayList<>(markers); }
}
