/*
 * Watches a location search field. After each edit it stores the text as the activity's keyword
 * and asks Baidu for place suggestions for that keyword within the activity's current city. Only
 * afterTextChanged does any work; the other two callbacks are empty. Results come back through the
 * activity's suggestion search object, not through this class.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.ui.LocationActivity;
import support.text.StringUtils;
import app.main.common.util.Logger;

public class LocationSearchTextWatcher implements TextWatcher {

    public final LocationActivity activity;

    public LocationSearchTextWatcher(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString();
        // An empty field returns here, so clearing the text sends no request and leaves the
        // current location as it was.
        if (activity.keyword.length() <= 0) {
            return;
        }
        Logger.info("LocationActivity", StringUtils.newBuilder("searchSuggestion():").append(activity.keyword)
                .append(",").append(activity.cityName).toString());
        // Both values must be non-empty. A missing city name is logged as an error and no request
        // is sent.
        if (!TextUtils.isEmpty(activity.keyword) && !TextUtils.isEmpty(activity.cityName)) {
            activity.currentLocation = new BaiduLocation();
            activity.suggestionSearch.requestSuggestion(
                    new SuggestionSearchOption().keyword(activity.keyword).city(activity.cityName));
        } else {
            Logger.error("LocationActivity", "keyword or cityName is null");
        }
    }

}
