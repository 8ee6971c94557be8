// Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi): the app creates it, sets its listener and destroys it, but never searches.
package com.baidu.mapapi.search.poi;

/**
 * Unlike the SDK's PoiSearch, this has no search methods.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
