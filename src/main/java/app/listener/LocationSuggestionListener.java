/*
 * Turns a map suggestion search result into PoiInfo entries in LocationActivity's suggestionPois,
 * then posts message 301029 to the activity after one second. Each suggestion with a coordinate
 * gets a PoiInfo filled at once from the suggestion, and its own GeoCoder reverse-geocodes that
 * point to fill address, province and, if missing, area. Those lookups are asynchronous and write
 * into PoiInfo objects already in the list, so their results can land before or after the delayed
 * 301029.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.selrilia.customer.ui.LocationActivity;

import java.util.List;

import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;

public class LocationSuggestionListener implements OnGetSuggestionResultListener {
    public final LocationActivity activity;

    public LocationSuggestionListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Clearing comes before any check, so an error or empty result leaves the list empty.
        activity.suggestionPois.clear();
        // A null result or any error shows a toast and posts no 301029.
        if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT);
            return;
        }

        List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
        if (allSuggestions == null || allSuggestions.size() <= 0) {
            // An empty suggestion list still posts 301029 after one second, with the list now
            // empty.
            activity.sendEmptyMessageDelayed(301029, 1 * 1000L);
            return;
        }

        for (SuggestionResult.SuggestionInfo info : allSuggestions) {
            // Suggestions without a point are skipped: they add no entry and start no lookup.
            if (info.getPt() != null) {
                // One GeoCoder per suggestion, destroyed as the first step of its own
                // reverse-geocode callback.
                final GeoCoder geoCoder = GeoCoder.newInstance();
                final PoiInfo poi = new PoiInfo();
                poi.setCity(info.getCity());
                poi.setArea(info.getDistrict());
                poi.setName(info.getKey());
                poi.setLocation(info.getPt());
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        geoCoder.destroy();
                        // Fields are filled only when the lookup has no error and its first POI
                        // exists; otherwise the PoiInfo keeps just the suggestion's city, area,
                        // name and location.
                        if (reverseGeoCodeResult.error.equals(SearchResult.ERRORNO.NO_ERROR) &&
                                reverseGeoCodeResult.getPoiList() != null &&
                                reverseGeoCodeResult.getPoiList().size() > 0 &&
                                reverseGeoCodeResult.getPoiList().get(0) != null) {
                            Logger.info("LocationActivity", "onGetReverseGeoCodeResult address:" + reverseGeoCodeResult.getPoiList().get(0).address);
                            poi.setAddress(reverseGeoCodeResult.getPoiList().get(0).address);
                            poi.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                            // The suggestion's district wins; the reverse-geocode district is used
                            // only when that was empty.
                            if (TextUtils.isEmpty(poi.getArea())) {
                                poi.setArea(reverseGeoCodeResult.getAddressDetail().district);
                            }
                        }
                    }

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }
                });
                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                option.location(info.getPt());
                geoCoder.reverseGeoCode(option);
                activity.suggestionPois.add(poi);
            }
            // The size check runs after every suggestion, skipped ones included, and ends the loop
            // once poiPageSize entries exist; with poiPageSize 10 and 15 suggestions that all have
            // points, 10 entries are added and 10 lookups started.
            if (activity.suggestionPois.size() >= activity.poiPageSize) {
                Logger.info("LocationActivity", "pageSize overload:" + allSuggestions.size());
                break;
            }
        }
        activity.sendEmptyMessageDelayed(301029, 1 * 1000L);
    }
}
