/*
 * Stand-in for the Baidu map SDK's MapView (not served here; no map engine or tiles): a plain land-coloured area
 * that draws the markers of its BaiduMap around the map status's centre (2^zoom pixels a degree), each marker's
 * anchor on its position.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
    }

    public BaiduMap getMap() { return map; }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() { map.clear(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        for (MarkerOptions m : map.markers()) {
            Bitmap icon = m.icon.bitmap(getContext());
            double scale = Math.pow(2, status.zoom);
            float x = (float) (getWidth() / 2f + (m.position.longitude - status.target.longitude) * scale - icon.getWidth() * m.anchorX);
            float y = (float) (getHeight() / 2f - (m.position.latitude - status.target.latitude) * scale - icon.getHeight() * m.anchorY);
            canvas.drawBitmap(icon, x, y, null);
        }
    }
}
