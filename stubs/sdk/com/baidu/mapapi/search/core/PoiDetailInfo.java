// Stand-in for the Baidu search SDK's PoiDetailInfo (com.baidu.mapapi.search.core): one place of a detail search.
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {

    private String name;

    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
