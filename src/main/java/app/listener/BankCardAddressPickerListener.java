/*
 * Loads address data for the bank card screen's province and city picker. If the load fails, it
 * only logs the message. If it succeeds, it opens the picker preset to the activity's current
 * province and city. A two-part choice is written back into selectedProvince, selectedCity and the
 * activity's address text view.
 */
package app.listener;

import base.picker.AddressPicker;
import com.selrilia.baselib.ui.view.picker.bean.JsonBean;
import com.selrilia.customer.ui.BankCardActivity;
import app.main.common.util.Logger;
import support.text.StringUtils;

import java.util.List;

public class BankCardAddressPickerListener implements AddressPicker.Callback {

    public final BankCardActivity activity;

    public BankCardAddressPickerListener(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressLoadFailed(String message) {
        StringUtils.logInfo("selectAddress file onLoadedFail : ", message, "BankCardActivity");
    }

    @Override
    public void onAddressLoaded(List<JsonBean> provinces, List<List<String>> cities, List<List<List<String>>> counties) {
        // Only province and city are preset in the picker, and the counties list is received but
        // never passed on.
        String[] cityArray = new String[2];
        cityArray[0] = activity.selectedProvince;
        cityArray[1] = activity.selectedCity;
        AddressPicker.show(activity, provinces, cities, cityArray, new AddressPicker.SelectCallback() {
            @Override
            public void onAddressSelected(String[] address) {
                Logger.debug("BankCardActivity", "selectAddress : " + address.length);
                // A result that does not have exactly two parts, or a missing address view, leaves
                // the earlier selection as it was. Picking province "P" and city "C" shows "P C",
                // with a space between them.
                if (address.length == 2 && activity.addressView != null) {
                    activity.selectedProvince = address[0];
                    activity.selectedCity = address[1];

                    activity.addressView.setText(activity.selectedProvince + " " + activity.selectedCity);
                }
            }
        });
    }

}
