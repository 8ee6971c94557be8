// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    AddressComponent addressDetail;

    List<PoiInfo> poiList;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * Only these three; the SDK's also gives street and streetNumber.
     */
    public static class AddressComponent {

        public String province;

        public String city;

        public String district;
    }
}
