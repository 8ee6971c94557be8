/*
 * Handles reverse geocoding results for the map-based address selection screen. A successful
 * result sets addressComponent and the default province, city and district, and takes its nearby
 * POI list when present. A failed one shows a long toast. Either way, the activity's POI list view
 * is rebuilt from nearbyPois. The forward geocoding callback does nothing.
 */
package app.listener;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selrilia.customer.ui.SelectAddressMapActivity;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import java.util.ArrayList;

public class SelectAddressGeoCoderListener implements OnGetGeoCoderResultListener {

    public final SelectAddressMapActivity activity;

    public SelectAddressGeoCoderListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        // Resetting nearbyPois first means an error, or a success whose POI list is null, shows an
        // empty list instead of stale POIs.
        activity.nearbyPois = new ArrayList<>();
        // The default province, city and district fields are only overwritten here, so on failure
        // they keep whatever an earlier success stored.
        if (reverseGeoCodeResult.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
            activity.addressComponent = reverseGeoCodeResult.getAddressDetail();
            activity.defaultProvince = activity.addressComponent.province;
            activity.defaultCity = activity.addressComponent.city;
            activity.defaultDistrict = activity.addressComponent.district;
            Logger.debug("SelectAddressMapActivity", "onGetReverseGeoCodeResult:" + activity.defaultProvince + "," + activity.defaultCity + "," + activity.defaultDistrict);

            if (reverseGeoCodeResult.getPoiList() != null) {
                activity.nearbyPois = reverseGeoCodeResult.getPoiList();
            }
        } else {
            ToastUtil.show(activity, "\u8be5\u4f4d\u7f6e\u8303\u56f4\u5185\u65e0\u4fe1\u606f", Toast.LENGTH_LONG);
        }

        // The flag passed is true exactly when nearbyPois is empty, so the view can tell that
        // there is nothing to show.
        activity.initPoiListView(activity.nearbyPois, activity.nearbyPois.isEmpty());

    }

}
