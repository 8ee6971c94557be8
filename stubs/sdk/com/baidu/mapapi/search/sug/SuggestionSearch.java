// Stand-in for the Baidu search SDK's SuggestionSearch (com.baidu.mapapi.search.sug): keyword search over the place list of the stand-ins (core/places.csv).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

/**
 * The places of the option's city whose name or address contains the keyword, nearest to the device first,
 * delivered later on the main thread (an empty list when nothing matches); after destroy() nothing more is delivered.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final OnGetSuggestionResultListener target = listener;
        if (target == null || option == null || option.keyword == null || option.city == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        for (PoiInfo p : Places.byDistance(Places.inCity(option.city, option.keyword), Places.deviceLocation())) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.area;
            info.pt = p.location;
            result.suggestions.add(info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
