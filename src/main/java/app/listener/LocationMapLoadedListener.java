/*
 * Map-loaded callback for the location screen. The constructor keeps no activity reference, and
 * onMapLoaded has an empty body.
 */
package app.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.selrilia.customer.ui.LocationActivity;

public class LocationMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    public LocationMapLoadedListener(LocationActivity activity) {

    }

    @Override
    public void onMapLoaded() {

    }

}
