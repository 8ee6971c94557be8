/*
 * Turns map search suggestions into POI entries for the map address selection screen. It clears
 * the activity's suggestionPois. A null or failed result shows a toast and stops there. Otherwise,
 * each suggestion that has a coordinate becomes a PoiInfo with city, district, name and location,
 * and is added to the list at once. A separate reverse geocode is started for each such entry, and
 * its callback later fills in the entry's address and province, and its district if that was
 * missing. Once the list reaches pageSize, the loop stops. Finally, message 301029 is sent to the
 * activity with a one-second delay.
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
import com.selrilia.customer.ui.SelectAddressMapActivity;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;

import java.util.List;

public class SuggestionSearchListener implements OnGetSuggestionResultListener {

    public final SelectAddressMapActivity activity;

    public SuggestionSearchListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Clearing comes before the error check, so a failed search also leaves the list empty.
        activity.suggestionPois.clear();
        // This early return also skips the delayed message at the end, so a failed search never
        // sends 301029.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
            return;
        }

        //获取在线建议检索结果
        List<SuggestionResult.SuggestionInfo> allSuggestions = result.getAllSuggestions();

        if (allSuggestions != null && allSuggestions.size() > 0) {
            for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {
                // Suggestions without a coordinate are skipped, since the reverse lookup below
                // needs a location.
                if (suggestionInfo.getPt() != null) {
                    final PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setCity(suggestionInfo.getCity());
                    poiInfo.setArea(suggestionInfo.getDistrict());
                    poiInfo.setName(suggestionInfo.getKey());
                    poiInfo.setLocation(suggestionInfo.getPt());
                    // each suggestion gets its own coder, so its result reaches this PoiInfo
                    GeoCoder geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            // The coder is destroyed as soon as its single result arrives, before
                            // the result is read. Only the result object is used after this.
                            geoCoder.destroy();
                            if (reverseGeoCodeResult.error.equals(SearchResult.ERRORNO.NO_ERROR)) {

                                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {

                                    if (reverseGeoCodeResult.getPoiList().get(0) != null) {
                                        Logger.debug("SelectAddressMapActivity", "onGetReverseGeoCodeResult address:" + reverseGeoCodeResult.getPoiList().get(0).address);
                                        // The address comes from the first nearby POI, and the
                                        // province from the address detail. A district already
                                        // taken from the suggestion is kept and only replaced when
                                        // empty.
                                        poiInfo.setAddress(reverseGeoCodeResult.getPoiList().get(0).address);
                                        poiInfo.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                                        if (TextUtils.isEmpty(poiInfo.getArea())) {
                                            poiInfo.setArea(reverseGeoCodeResult.getAddressDetail().district);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    //逆地理编码查询
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(suggestionInfo.getPt()));
                    // The entry is added before its lookup returns, so its address and province
                    // stay unset until the callback fills them in on this same object.
                    activity.suggestionPois.add(poiInfo);
                }

                // The check runs after every suggestion, including skipped ones. With a pageSize
                // of 10, the loop stops once the tenth entry is added. A pageSize of 0 or less
                // stops it after the first suggestion.
                if (activity.suggestionPois.size() >= activity.pageSize) {
                    Logger.debug("SelectAddressMapActivity", "pageSize overload:" + allSuggestions.size());
                    break;
                }
            }
        }

        // Because the reverse lookups are asynchronous, whatever handles 301029 a second later
        // sees only the address fields whose lookups have returned by then.
        activity.sendEmptyMessageDelayed(301029, 1000);
    }

}
