/*
 * Turns each edit of the address search box into a Baidu suggestion request for
 * SelectAddressMapActivity, storing the typed keyword on the activity first so other code sees the
 * latest text.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.ui.SelectAddressMapActivity;

import app.main.common.util.Logger;

public class AddressSearchTextWatcher implements TextWatcher {
    public final SelectAddressMapActivity activity;

    public AddressSearchTextWatcher(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored even when empty, so clearing the box leaves keyword as an empty string with no
        // request sent.
        activity.keyword = s.toString();

        if (activity.keyword.length() <= 0) {
            return;
        }
        Logger.info("SelectAddressMapActivity",
                "searchSuggestion():" + activity.keyword + "," + activity.cityName);
        // The keyword is already non-empty here, so the else branch runs only when cityName is
        // null or empty.
        if (!TextUtils.isEmpty(activity.keyword) && !TextUtils.isEmpty(activity.cityName)) {
            // A fresh BaiduLocation replaces any earlier selection before each request.
            activity.selectedLocation = new BaiduLocation();
            activity.suggestionSearch.requestSuggestion(
                    new SuggestionSearchOption().keyword(activity.keyword).city(activity.cityName));
        } else {
            Logger.warn("SelectAddressMapActivity", "keyword or cityName is null");
        }
    }
}
