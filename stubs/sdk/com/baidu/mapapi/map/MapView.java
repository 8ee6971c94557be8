// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): the real one renders tiles with native libraries; this one draws nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        // no controls are drawn
    }

    public void showZoomControls(boolean show) {
        // no controls are drawn
    }

    public void onResume() {
        // no renderer to resume
    }

    public void onPause() {
        // no renderer to pause
    }

    public void onDestroy() {
        // no renderer to release
    }
}
