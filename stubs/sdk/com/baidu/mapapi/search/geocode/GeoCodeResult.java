// Stand-in for the Baidu search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode): a type only (no address search is made).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
