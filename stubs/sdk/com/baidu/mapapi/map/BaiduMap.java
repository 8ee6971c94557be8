// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): keeps the map status and tells the listeners; draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

/**
 * A move ({@link #animateMapStatus}) ends at once: the listener hears start, change and finish later on the main thread,
 * as after the SDK's animation.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MapStatus status = new MapStatus.Builder().build();

    private OnMapStatusChangeListener statusListener;

    BaiduMap() {
    }

    public void setMapType(int type) {
        // one look only: nothing is drawn
    }

    public void setMyLocationEnabled(boolean enabled) {
        // the location dot is not drawn
    }

    public void setMyLocationData(MyLocationData data) {
        // the location dot is not drawn
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                }
                status = update.status;
                if (listener != null) {
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
