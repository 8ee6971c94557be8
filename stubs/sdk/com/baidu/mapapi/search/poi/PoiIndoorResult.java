// Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu.mapapi.search.poi): a type only.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
