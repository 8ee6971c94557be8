/*
 * Lets the user pick an address on a Baidu map and returns it to the caller. init sets up the map,
 * a location request, POI, suggestion and reverse-geocode searches, and map callbacks, and gives
 * each listener object this activity. The first valid location fix centres the map and records the
 * city as the default. Tapping a POI row, or the default first row of a list shown with
 * selectNothing false, copies that POI into selectedLocation and the address label.
 * finishSelection strips the province, city and district from the front of the address and returns
 * a new BaiduLocation as the activity result.
 */
package com.selrilia.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BaiduLocation;

import support.text.StringUtils;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.listener.AddressEditorActionListener;
import app.listener.AddressPoiSearchListener;
import app.listener.AddressSearchTextWatcher;
import app.listener.SelectAddressConfirmClickListener;
import app.listener.SelectAddressGeoCoderListener;
import app.listener.SelectAddressMapLoadedListener;
import app.listener.SelectAddressMapStatusListener;
import app.listener.SuggestionSearchListener;
import app.bankcard.adapter.PoiInfoAdapter;
import app.permission.PermissionBaseActivity;
import app.main.customer.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址-地图-页面
 *
 */
public class SelectAddressMapActivity extends PermissionBaseActivity {
    private static final String TAG = "SelectAddressMapActivity";

    /**
     * Set in onCreate to this activity and passed to each new PoiInfoAdapter when the POI list is
     * rebuilt.
     */
    public Context context;

    /** 获取地址的Feature */
    public BaiduLocation selectedLocation = new BaiduLocation();

    /** 上一次点击时间，用于防抖动 */
    public long lastClickTime;

    /** 百度地图 */
    public MapView mapView;

    /** 百度地图 */
    public BaiduMap baiduMap;

    /** 收获地址 */
    public TextView addressText;

    /** 地址列表 */
    public ListView poiListView;

    /**
     * Replaced on every initPoiListView call, so any earlier selectedPosition is lost.
     * finishSelection refuses to finish while this is null or its selectedPosition is below zero.
     */
    public PoiInfoAdapter poiAdapter;

    /** 当前坐标 */
    public LatLng currentLatLng;

    /** 之前坐标 */
    public LatLng lastLatLng;

    /** poi检索实例 */
    public PoiSearch poiSearch = null;

    /** 坐标转换成地址类 */
    public GeoCoder geoCoder;

    public ReverseGeoCodeResult.AddressComponent addressComponent;

    public List<PoiInfo> nearbyPois = new ArrayList<>();

    /**
     * Cleared each time the search layout opens, then shown as the POI list with first-row default
     * selection enabled.
     */
    public List<PoiInfo> searchPois = new ArrayList<>();

    /**
     * Final, so the same list object is handed to initPoiListView each time code 301029 arrives.
     */
    public final List<PoiInfo> suggestionPois = new ArrayList<>(0);

    /** 百度定位服务 */
    public LocationClient locationClient = null;

    /** 提示联想检索实例 */
    public SuggestionSearch suggestionSearch = null;

    /**
     * Shown outside search mode; clickListener always sets it to the opposite visibility of
     * searchLayout.
     */
    public RelativeLayout normalLayout;

    /** 搜索的父view */
    public RelativeLayout searchLayout;

    /** 输入地点的框 */
    public EditText searchEditText;

    /** 每页的大小 */
    public int pageSize = 50;

    /** 默认省 */
    public String defaultProvince = "";

    /** 默认城市 */
    public String defaultCity = "";

    /** 默认区县 */
    public String defaultDistrict = "";

    /** 默认的详细地址 */
    public String defaultAddress = "";

    /** 地址是否在搜索 */
    public boolean isSearching = false;

    /** 是否选中了poi数据 */
    public boolean isPoiSelected = false;

    /** 搜索关键字 */
    public String keyword;

    /** 搜索所在的城市，定位得到 */
    public String cityName;

    /**
     * Only records the context after base setup; view and SDK wiring is done in init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SelectAddressMapActivity.this;
    }

    @Override
    public int getLayoutId() {
        return 2131427401;
    }

    @Override
    public boolean needSetSystemUiVisibility() {
        return false;
    }

    /**
     * Dismisses any loading indicator for every message before the switch. For 301029 it drops the
     * current choice by replacing selectedLocation with an empty BaiduLocation. It then redraws
     * the list from suggestionPois with selectNothing true, which forces selectedPosition to -1.
     * finishSelection therefore rejects a confirm until a row is tapped.
     */
    @Override
    public void handleStateMessage(Message msg) {
        closeLoading();
        switch (msg.what) {
            case 301029:
                selectedLocation = new BaiduLocation();
                initPoiListView(suggestionPois, true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates every view and SDK object used later; the confirm, text, search, geocoder,
     * map-loaded and map-status listeners each receive this activity. The location client started
     * here is stopped by LocationReceiver after its first valid fix, so the automatic recentre on
     * the user happens once.
     */
    @Override
    public void init() {
        // 标题栏
        ActionBarCommon actionBar = findViewById(R.id.actionbar);

        actionBar.setTitleText(2131689854);

        actionBar.setRightWithText(2131689562);
        actionBar.setOnRightClickListener(new SelectAddressConfirmClickListener(this));

        // 返回
        actionBar.setOnLeftClickBack(this);

        poiListView = findViewById(R.id.lv_poiinfo);

        // 搜索图标
        View searchImageView = findViewById(R.id.iv_search_icon);
        // The search icon and the search text both open search mode through the same clickListener
        // branch.
        searchImageView.setOnClickListener(clickListener);

        // 地址
        addressText = findViewById(R.id.tv_address);

        // 地图
        mapView = findViewById(R.id.bmapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // 普通地图
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The my-location layer must be enabled for the point set by moveToLocation's
        // setMyLocationData to be drawn.
        baiduMap.setMyLocationEnabled(true);

        // 准备定位用的参数
        locationClient = new LocationClient(this.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式
        // Fixes arrive in GCJ02, and moveToLocation passes them to the map without conversion.
        option.setCoorType("GCJ02");// 返回国测局经纬度坐标系
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // The same option is set again further down with the same value.
        option.setNeedNewVersionRgc(true);
        // 打开gps
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 设置是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        // 设置网络优先定位每次查询的缓存时间，单位：毫秒
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        // 设置是否需要过滤gps仿真结果
        option.setEnableSimulateGps(false);
        // 设置是否需要得到详细位置描述
        option.setNeedNewVersionRgc(true);
        // Options are applied before start so the first request already uses them.
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new LocationReceiver());
        locationClient.start();

        normalLayout = findViewById(R.id.rl_map_address_layout);
        TextView searchTextView = findViewById(R.id.tv_search);
        searchTextView.setOnClickListener(clickListener);

        searchLayout = findViewById(R.id.rl_search_layout);
        TextView backTextView = findViewById(R.id.tv_cancel);
        backTextView.setOnClickListener(clickListener);

        searchEditText = findViewById(R.id.et_search_key);
        searchEditText.addTextChangedListener(new AddressSearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new AddressEditorActionListener(this));

        // 初始化检索实例，地址检索
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new AddressPoiSearchListener(this));

        // 建议搜索
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new SuggestionSearchListener(this));

        // 坐标转换成地址类
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new SelectAddressGeoCoderListener(this));

        // 百度地图监听事件
        baiduMap.setOnMapLoadedCallback(new SelectAddressMapLoadedListener(this));

        // 地图状态改变相关监听
        baiduMap.setOnMapStatusChangeListener(new SelectAddressMapStatusListener(this));
    }

    /**
     * Releases the map view first, then stops location and destroys the three search objects. The
     * search objects are only destroyed when locationClient is non-null; init creates all four
     * together.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时必须调用mapView.onDestroy()
        if (null != mapView) {
            mapView.onDestroy();
        }
        // 停止定位，释放检索实例
        if (null != locationClient) {
            locationClient.stop();
            poiSearch.destroy();
            suggestionSearch.destroy();
            geoCoder.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时必须调用mapView. onResume ()
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时必须调用mapView. onPause ()
        if (null != mapView) {
            mapView.onPause();
        }
    }

    /**
     * 定位结果监听，收到位置后移到定位点
     *
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        /**
         * Accepts only GPS, network or offline fixes. Any other type returns early with the client
         * still running, so a later callback can still succeed. On success it centres the map and
         * stores the city as both defaultCity (the fallback in setYardsLocation) and cityName. It
         * then stops the client so later fixes do not move the map again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 定位失败时坐标和城市无效
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            double locLatitude = location.getLatitude();
            double locLongitude = location.getLongitude();
            Logger.debug(TAG, "getCoorType:" + location.getCoorType());
            Logger.debug(TAG, "latitude:" + locLatitude + ",longitude:" + locLongitude);

            moveToLocation(SelectAddressMapActivity.this, location);

            // 默认城市
            defaultCity = location.getCity();
            cityName = defaultCity;

            Logger.debug(TAG, "location:" + location.getProvince() + "," + location.getCity() + "," + location.getDistrict());

            // 停止定位服务
            locationClient.stop();
        }
    }

    /**
     * 移到定位点
     *
     * @param activity
     */
    public static void moveToLocation(SelectAddressMapActivity activity, BDLocation location) {
        // Stores the fix as currentLatLng, which PoiInfoAdapter receives and the cancel branch
        // recentres on. It then animates to that point at zoom 17 and sets the same point as the
        // my-location data.
        double locLongitude = location.getLongitude();
        double locLatitude = location.getLatitude();

        activity.currentLatLng = new LatLng(locLatitude, locLongitude);

        // 移到当前地址
        MapStatus mapStatus = new MapStatus.Builder().target(activity.currentLatLng).zoom(17).build();
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // 定位数据
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        locBuilder.latitude(location.getLatitude());
        locBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locBuilder.build();

        activity.baiduMap.setMyLocationData(locationData);
    }

    /**
     * 移到指定点
     *
     * @param activity
     * @param latLng
     */
    public static void moveToLatLng(SelectAddressMapActivity activity, LatLng latLng) {
        // 移到当前地址
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(17).build();
        // Unlike moveToLocation, this changes neither currentLatLng nor the my-location data.
        // After tapping a POI, cancel therefore still returns to the located point.
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        // Branches on view id: the search text or icon enters search mode, cancel leaves it;
        // isSearching records which mode is active.
        @Override
        public void onClick(View v) {
            // 地址搜索
            if (v.getId() == R.id.tv_search || v.getId() == R.id.iv_search_icon) {
                normalLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                if (searchPois != null) {
                    searchPois.clear();
                }
                // The list was just cleared, so the first-row default in initPoiListView finds
                // nothing and selectedLocation keeps its previous value.
                initPoiListView(searchPois, false);
                searchEditText.setText("");
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                // 手动弹出键盘，有可能弹不出来
                InputMethodManager inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputManager) {
                    // 显示输入键盘
                    inputManager.showSoftInput(searchEditText, 0);
                }
                // Setting the window's soft-input state to always visible is a second route to the
                // keyboard in case showSoftInput does nothing.
                SelectAddressMapActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                isSearching = true;
            } else if (v.getId() == R.id.tv_cancel) {
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                FileUtils.hideSoftInput(SelectAddressMapActivity.this, searchEditText);
                // currentLatLng stays null until the first valid fix, so cancelling before then
                // leaves the map where it is.
                if (null != currentLatLng) {
                    moveToLatLng(SelectAddressMapActivity.this, currentLatLng);
                }
                isSearching = false;
            }
        }
    };

    /**
     * 初始化POI列表
     */
    public final void initPoiListView(final List<PoiInfo> pois, boolean selectNothing) {
        // The item listener reads rows from the pois list passed here, not from the adapter, and a
        // new listener replaces the old one on each call. With selectNothing false, the first
        // entry (if any) is written into selectedLocation without touching selectedPosition. With
        // true, selectedPosition is forced to -1, which finishSelection treats as no choice.
        Logger.debug(TAG, "initPoiInfoListView");
        poiAdapter = new PoiInfoAdapter(pois, context, currentLatLng);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the marker on the tapped row at once, stores its position, then
                // invalidates the list so the other rows are redrawn.
                view.findViewById(R.id.iv_selected_flag).setVisibility(View.VISIBLE);
                poiAdapter.selectedPosition = position;
                poiAdapter.notifyDataSetInvalidated();
                Logger.debug(TAG, "position:" + position);
                PoiInfo poi = pois.get(position);
                LatLng poiLatLng = poi.getLocation();
                // Coordinates are passed as strings, longitude before latitude, matching
                // setYardsLocation's parameter order. For example, a POI at latitude 31.2,
                // longitude 121.5 passes "121.5" then "31.2".
                setYardsLocation(poi.getProvince(), poi.getCity(), poi.getArea(), "" + poiLatLng.longitude, "" + poiLatLng.latitude, poi.getAddress());
                isPoiSelected = true;
                moveToLatLng(SelectAddressMapActivity.this, poiLatLng);
            }
        });

        if (!selectNothing) {
            // 默认选中第一条数据
            if (pois != null && pois.size() > 0) {
                PoiInfo defaultPoi = pois.get(0);
                LatLng defaultLatLng = defaultPoi.getLocation();
                setYardsLocation(defaultPoi.getProvince(), defaultPoi.getCity(), defaultPoi.getArea(), "" + defaultLatLng.longitude, "" + defaultLatLng.latitude,
                        defaultPoi.getAddress());
            }
        } else {
            poiAdapter.selectedPosition = -1;
        }

    }

    /**
     * 设置选中的POI数据
     *
     * @param province
     * @param city
     * @param district
     * @param longitude
     * @param latitude
     * @param address
     */
    public final void setYardsLocation(String province, String city, String district, String longitude, String latitude, String address) {
        // An empty province, city or district falls back to its default. For example, a POI with
        // an empty city stores the city from the last location fix. Only defaultCity is assigned
        // in this class, so the province and district fallbacks are empty strings unless set
        // elsewhere. The address is stored and shown as given, without fallback.
        Logger.debug(TAG, "setYardsLocation:" + province + "," + city + "," + district + "," + longitude + "," + latitude + "," + address);
        selectedLocation.setProvince(TextUtils.isEmpty(province) ? defaultProvince : province);
        selectedLocation.setCity(TextUtils.isEmpty(city) ? defaultCity : city);
        selectedLocation.setDistrict(TextUtils.isEmpty(district) ? defaultDistrict : district);
        selectedLocation.setLongitude(longitude);
        selectedLocation.setLatitude(latitude);
        selectedLocation.setAddress(address);
        addressText.setText(address);
    }

    /**
     * 完成
     *
     * @param activity
     */
    public static void finishSelection(SelectAddressMapActivity activity) {
        // After hiding the keyboard, a call within 1000 ms of the last one that passed the
        // debounce is ignored. lastClickTime is updated as soon as a call passes that check, even
        // if the selection checks below then reject it.
        Logger.debug(TAG, "doNext().");
        FileUtils.hideSoftInput(activity, activity.searchEditText);

        // 1秒内的重复点击不处理
        if (System.currentTimeMillis() - activity.lastClickTime < 1000L) {
            Logger.debug(TAG, "doNext(). duplicate click");
            return;
        }

        activity.lastClickTime = System.currentTimeMillis();

        BaiduLocation yardsLocation = activity.selectedLocation;
        if (null == yardsLocation) {
            Logger.error(TAG, "yardsLocation is null, finish.");
            ToastUtil.show(activity, activity.getString(2131689853), Toast.LENGTH_LONG);
            return;
        }
        Logger.debug(TAG, yardsLocation.toString());

        // A selectedPosition below zero, as set when a list is shown with selectNothing true,
        // blocks the result until a row is tapped.
        if (null == activity.poiAdapter || activity.poiAdapter.selectedPosition < 0) {
            Logger.debug(TAG, "address no selected.");
            ToastUtil.show(activity, activity.getString(2131689936), Toast.LENGTH_LONG);
            return;
        }

        // Strips the province, then the city, then the district, each only if it is a prefix of
        // what remains. For example, province "ProvA", city "CityB", district "DistC" and address
        // "ProvACityBDistCRoad 1" leave "Road 1". An address starting with the city alone loses
        // the city, and then the district if it follows.
        String detailAddress = null == yardsLocation.getAddress() ? "" : yardsLocation.getAddress();
        String province = yardsLocation.getProvince();
        String city = yardsLocation.getCity();
        String district = yardsLocation.getDistrict();
        if (!TextUtils.isEmpty(province) && detailAddress.startsWith(province)) {
            detailAddress = detailAddress.substring(province.length());
            StringUtils.logInfo("doNext() over, province: ", detailAddress, TAG);
        }

        if (!TextUtils.isEmpty(city) && detailAddress.startsWith(city)) {
            detailAddress = detailAddress.substring(city.length());
            StringUtils.logInfo("doNext() over, city: ", detailAddress, TAG);
        }

        if (!TextUtils.isEmpty(district) && detailAddress.startsWith(district)) {
            detailAddress = detailAddress.substring(district.length());
            StringUtils.logInfo("doNext() over, district: ", detailAddress, TAG);
        }

        // A new object is returned instead of selectedLocation, so the trimmed address does not
        // overwrite the full address held there.
        BaiduLocation location = new BaiduLocation();
        location.setAddress(detailAddress);
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        location.setLatitude(activity.selectedLocation.getLatitude());
        location.setLongitude(activity.selectedLocation.getLongitude());

        Intent intent = new Intent();
        // The caller receives RESULT_OK with the trimmed location under "selected_address_data";
        // coordinates stay strings copied from selectedLocation.
        intent.putExtra("selected_address_data", location);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
}
