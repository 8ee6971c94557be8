// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode): reverse geocoding over the place list of the stand-ins (core/places.csv).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers like Baidu's service, later on the main thread, to the listener set when the request was made:
 * the address of the nearest place, and the places of its city nearest first; after destroy() nothing more is answered.
 */
public class GeoCoder {

    /** At most this many places in a result. */
    public static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (target == null || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PoiInfo nearest = Places.nearest(option.location);
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = nearest.province;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.area;
            List<PoiInfo> near = Places.byDistance(Places.inCity(nearest.city, null), option.location);
            result.poiList = new ArrayList<>(near.subList(0, Math.min(PAGE_SIZE, near.size())));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
