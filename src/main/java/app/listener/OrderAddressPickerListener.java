/*
 * Loads address data for the order-address selection screen and opens a province and city picker
 * preset to the activity's current choice. A load failure is only logged. A two-part selection
 * updates selectedProvince and selectedCity, clears detailAddress, and updates the address view
 * when one exists.
 */
package app.listener;

import base.picker.AddressPicker;
import com.selrilia.baselib.ui.view.picker.bean.JsonBean;
import com.selrilia.customer.ui.SelectOrderAddressActivity;
import app.main.common.util.Logger;
import support.text.StringUtils;

import java.util.List;

public class OrderAddressPickerListener implements AddressPicker.Callback {

    public final SelectOrderAddressActivity activity;

    public OrderAddressPickerListener(SelectOrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressLoadFailed(String message) {
        StringUtils.logInfo("selectAddress file onLoadedFail : ", message, "customer_SelectOrderAddressActivity");
    }

    @Override
    public void onAddressLoaded(List<JsonBean> provinces, List<List<String>> cities, List<List<List<String>>> counties) {
        // The picker starts from the current province and city. The counties list is received but
        // not used here.
        String[] cityArray = new String[2];
        cityArray[0] = activity.selectedProvince;
        cityArray[1] = activity.selectedCity;
        AddressPicker.show(activity, provinces, cities, cityArray, new AddressPicker.SelectCallback() {
            @Override
            public void onAddressSelected(String[] address) {
                Logger.debug("customer_SelectOrderAddressActivity", "selectAddress : " + address.length);
                if (address.length == 2) {
                    activity.selectedProvince = address[0];
                    activity.selectedCity = address[1];
                    // The detailed address is cleared whenever a new province and city are chosen,
                    // even if the same pair is picked again.
                    activity.detailAddress = "";

                    if (activity.addressView != null) {
                        // The parts are joined with no separator, unlike the bank card picker, so
                        // "P" and "C" display as "PC".
                        activity.addressView.setText(activity.selectedProvince + activity.selectedCity);
                    }
                }
            }
        });
    }

}
