/*
 * Watches map camera changes on the location screen and, once a move settles, looks up an address
 * for the new map center. Start and in-progress events are only logged. At the end of a move, the
 * activity's searching and selection flags decide whether the lookup is skipped; otherwise the
 * center is stored on the activity and sent to the geocoder.
 */
package app.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.selrilia.customer.ui.LocationActivity;
import app.main.common.util.Logger;

public class LocationMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    public final LocationActivity activity;

    public LocationMapStatusListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        Logger.info("LocationActivity", "onMapStatusChangeStart：" + reason);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        Logger.info("LocationActivity", "onMapStatusChange.");
    }

    // Reverse-geocode the new map center unless the move came from a search or a selection.
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Logger.info("LocationActivity", "onMapStatusChangeFinish.");

        // Either flag skips the lookup.
        if (activity.searching || activity.poiSelected) {
            Logger.info("LocationActivity", "isInSearch or isInSelect. no move.");
            // Only the selection flag is cleared here, so a selection skips just one finished
            // move, while searching stays set until the activity resets it.
            activity.poiSelected = false;
        } else {
            // The center is read back from the map rather than from the callback argument and is
            // kept in targetLatLng before the lookup.
            activity.targetLatLng = activity.baiduMap.getMapStatus().target;
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.targetLatLng));
        }
    }
}
