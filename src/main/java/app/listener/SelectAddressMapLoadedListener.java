/*
 * Map-loaded callback for the address-picking map screen. It stores nothing from the activity, and
 * onMapLoaded has an empty body.
 */
package app.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.selrilia.customer.ui.SelectAddressMapActivity;

public class SelectAddressMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    public SelectAddressMapLoadedListener(SelectAddressMapActivity activity) {

    }

    @Override
    public void onMapLoaded() {

    }

}
