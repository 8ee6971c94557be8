/*
 * Watches map camera changes on the address selection screen and, once a move settles, looks up an
 * address for the new map center. Start and in-progress events are only logged. At the end of a
 * move, the activity's isSearching and isPoiSelected flags decide whether to skip the lookup;
 * otherwise the center is stored on the activity and sent to its geocoder.
 */
package app.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.selrilia.customer.ui.SelectAddressMapActivity;
import app.main.common.util.Logger;

public class SelectAddressMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    public final SelectAddressMapActivity activity;

    public SelectAddressMapStatusListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        Logger.info("SelectAddressMapActivity", "onMapStatusChangeStart：" + reason);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        Logger.info("SelectAddressMapActivity", "onMapStatusChange.");
    }

    // Reverse-geocode the new map center unless the move came from a search or a selection.
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Logger.info("SelectAddressMapActivity", "onMapStatusChangeFinish.");

        // Either flag skips the lookup.
        if (activity.isSearching || activity.isPoiSelected) {
            Logger.info("SelectAddressMapActivity", "isInSearch or isInSelect. no move.");
            // Only the selection flag is cleared, so a selection skips just one finished move,
            // while isSearching stays set until the activity resets it.
            activity.isPoiSelected = false;
        } else {
            // The center is read from the map's current status, not from the callback argument,
            // and is kept in lastLatLng before the lookup.
            activity.lastLatLng = activity.baiduMap.getMapStatus().target;
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.lastLatLng));
        }
    }
}
