/*
 * Receives Baidu POI search callbacks for SelectAddressMapActivity and writes results back into
 * the activity's searchPois list and its POI list view. A keyword search either shows the found
 * POIs, empties the list with a not-found toast, or lists candidate cities in a toast when the
 * keyword is ambiguous. Detail searches only report names and addresses through toasts.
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
import com.selrilia.customer.ui.SelectAddressMapActivity;

import java.util.List;

import app.main.common.util.ToastUtil;

public class AddressPoiSearchListener implements OnGetPoiSearchResultListener {
    /**
     * Shared with the activity: this listener reads its context and replaces its searchPois field.
     */
    public final SelectAddressMapActivity activity;

    public AddressPoiSearchListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The previous results are emptied before any branch, so the not-found branch redraws an
        // empty list.
        if(null != activity.searchPois){
            activity.searchPois.clear();
        }

        //没找到检索结果
        if (poiResult == null ||poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.show(activity.context, "未找到结果", Toast.LENGTH_LONG);
            activity.initPoiListView(activity.searchPois,false);
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // The activity's list is replaced, not filled, with the SDK's list, then the view is
            // rebuilt from it.
            activity.searchPois = poiResult.getAllPoi();
            activity.initPoiListView(activity.searchPois,false);
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            //检索词有歧义，获取备选城市
            String strInfo = "在";
            // With suggested cities Beijing and Shanghai the toast reads 在Beijing,Shanghai,找到结果;
            // every city, including the last, is followed by a comma.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            ToastUtil.show(activity.context, strInfo, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Older detail callback form: one toast with the name and address, or a not-found toast on any
     * error.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        //获取Place详情页检索结果
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(activity.context, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT);
        } else {
            // Each non-null entry gets its own toast, so a list of three gives three toasts in a
            // row; null entries are skipped.
            List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
            if(null == poiDetailInfoList || poiDetailInfoList.isEmpty()) {
                ToastUtil.show(activity.context, "抱歉，检索结果为空", Toast.LENGTH_SHORT);
                return;
            }
            for(int i = 0; i < poiDetailInfoList.size(); i++) {
                PoiDetailInfo poiDetailInfo = poiDetailInfoList.get(i);
                if(null != poiDetailInfo) {
                    ToastUtil.show(activity.context, poiDetailInfo.getName() + ": " + poiDetailInfo.getAddress(), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Indoor results produce no action.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
