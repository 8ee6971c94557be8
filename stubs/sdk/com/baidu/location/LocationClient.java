// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): a device reporting the location given by the system property app.location ("latitude,longitude").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() reports the location once, as a network fix, later on the main thread, unless stop() came first.
 * Without the setting the device stands at the first place of the stand-ins' place list;
 * the address (when asked for) is that of the nearest place.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    /**
     * The context is ignored here; the SDK's LocationClient needs it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                LatLng here = Places.deviceLocation();
                PoiInfo place = option.needAddress ? Places.nearest(here) : null;
                BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, here.latitude, here.longitude, option.coorType,
                        place == null ? null : place.province, place == null ? null : place.city, place == null ? null : place.area);
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
