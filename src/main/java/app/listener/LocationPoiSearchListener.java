/*
 * Receives Baidu POI search callbacks for LocationActivity, storing keyword-search hits in its
 * searchResults list and redrawing its POI list view. Not-found and ambiguous-keyword outcomes are
 * reported by toast, and the ambiguous case names the candidate cities. Detail callbacks only show
 * names and addresses in toasts.
 */
package app.listener;

import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.selrilia.customer.ui.LocationActivity;

import java.util.List;

import app.main.common.util.ToastUtil;

public class LocationPoiSearchListener implements OnGetPoiSearchResultListener {
    /**
     * Set by the caller; the listener reads activity.context and reassigns activity.searchResults.
     */
    public final LocationActivity activity;

    public LocationPoiSearchListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Emptying before the checks makes a null or not-found result show an empty list instead
        // of the previous hits.
        if (null != activity.searchResults) {
            activity.searchResults.clear();
        }

        //没找到检索结果
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.show(activity.context, "未找到结果", Toast.LENGTH_LONG);
            activity.initPoiListView(activity.searchResults,false);
            return;
        }

        // Only NO_ERROR fills the list; error codes other than the ambiguous keyword fall through
        // with no toast and no redraw.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            activity.searchResults = result.getAllPoi();
            activity.initPoiListView(activity.searchResults,false);
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            //检索词有歧义，获取备选城市
            String strInfo = "在";
            // Each suggested city is appended with a trailing comma; one city Hangzhou yields
            // 在Hangzhou,找到结果.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            ToastUtil.show(activity.context, strInfo, Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        //获取Place详情页检索结果
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(activity.context, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT);
        } else {
            List<PoiDetailInfo> poiDetailInfoList = result.getPoiDetailInfoList();
            // A null or empty list returns after one empty-result toast; otherwise each non-null
            // entry shows its own toast.
            if (null == poiDetailInfoList || poiDetailInfoList.isEmpty()) {
                ToastUtil.show(activity.context, "抱歉，检索结果为空", Toast.LENGTH_SHORT);
                return;
            }
            for (int i = 0; i < poiDetailInfoList.size(); i++) {
                PoiDetailInfo poiDetailInfo = poiDetailInfoList.get(i);
                if (null != poiDetailInfo) {
                    ToastUtil.show(activity.context, poiDetailInfo.getName() + ": " + poiDetailInfo.getAddress(), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Indoor results are ignored.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
