/*
 * Lets the user pick an address on a map, for one of three entry scenes read from the intent:
 * registration, editing after a rejection, or editing from the personal center. The location
 * permission check runs first. Once it is granted, allPermissionsGranted reads the intent, builds
 * the map, the location client, the POI search, the suggestion search and the reverse geocoder,
 * and registers listener objects that receive this activity and work through its public fields. A
 * location fix centers the map and records the city. Tapping a POI row copies that POI into
 * baiduLocation, which doNext later submits in the way the scene requires. handleStateMessage
 * reacts to the result messages.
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

import lib.common.util.AppUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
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
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.ui.view.ActionBarTranslucent;

import app.bankcard.adapter.PoiInfoAdapter;
import app.customer.view.CustomerView;
import app.listener.LocationConfirmClickListener;
import app.listener.LocationEditorActionListener;
import app.listener.LocationMapLoadedListener;
import app.listener.LocationMapStatusListener;
import app.listener.LocationPoiSearchListener;
import app.listener.LocationReverseGeoListener;
import app.listener.LocationSearchTextWatcher;
import app.listener.LocationSuggestionListener;
import app.permission.PermissionBaseActivity;

import app.module.base.image.ImageLoader;
import app.main.customer.util.FileUtils;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择页面
 */

/**
 * 地址选择的页面，引导用户选择地址。
 * -区分是从个人中心进来，还是从注册页面进来。
 */
public class LocationActivity extends PermissionBaseActivity {
    private static final String TAG = "LocationActivity";

    public MapView mapView;
    /**
     * Set from the "ids" intent extra; a missing extra yields -1, which is treated as an error and
     * closes the page.
     */
    public int enterScene;//0 注册，1 被驳回后修改，2 个人中心
    public BaiduMap baiduMap;
    public CustomerView customerLogic;
    public CustomerRegister customerRegister;
    /**
     * Holds the chosen address; filled by setYardsLocation and replaced with an empty instance
     * when message 301029 arrives.
     */
    public BaiduLocation baiduLocation = new BaiduLocation();
    /**
     * Set only by moveToLocation after a valid fix, so it stays null until the first fix; it is
     * passed to every new PoiInfoAdapter.
     */
    public LatLng currentLatLng;

    public Context context;
    public ListView poiListView;
    public PoiInfoAdapter poiAdapter;

    public PoiSearch poiSearch = null;
    public List<PoiInfo> poiList = new ArrayList<>();
    public List<PoiInfo> searchResults = new ArrayList<>();
    /**
     * Final and initially empty; it is the list shown when message 301029 resets the selection.
     */
    public final List<PoiInfo> suggestionPois = new ArrayList<>(0);
    public LocationClient locationClient = null;

    public SuggestionSearch suggestionSearch = null;
    public LatLng targetLatLng;
    public GeoCoder geoCoder;

    public RelativeLayout normalBar;
    public RelativeLayout searchBar;
    public EditText searchInput;

    public int poiPageSize = 50;
    public ReverseGeoCodeResult.AddressComponent addressComponent;
    /**
     * Fallbacks used by setYardsLocation when a POI lacks a province, city or district; of the
     * three, only defaultCity is assigned in this class, by the location listener.
     */
    public String defaultProvince = "";
    public String defaultCity = "";
    public String defaultDistrict = "";
    public String keyword = "";

    /**
     * True while the search bar replaces the normal bar; the click listener sets and clears it.
     */
    public boolean searching = false;
    public boolean poiSelected = false;
    /**
     * Time of the last accepted doNext call, in milliseconds, used to drop repeat taps within one
     * second.
     */
    public long lastDoNextTime;
    public String cityName;//搜索所在的城市，定位得到
    public BaiduLocation currentLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override public boolean needSetSystemUiVisibility() {
        return false;
    }

    @Override
    public void init() {
        // Only requests the location permissions; all view and SDK setup waits until
        // allPermissionsGranted reports the outcome.
        checkSelfPermission(mPermissionModelsLocation);
    }

    @Override public void initLogics() {
        customerLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void allPermissionsGranted(boolean isGrant) {
        if (isGrant) {
            try {
                Intent intent = getIntent();
                // Scene values: 0 register, 1 modify after rejection, 2 edit from the personal
                // center; any other value, including the -1 default, falls to the final else and
                // finishes.
                enterScene = intent.getIntExtra("ids", -1);
                if (enterScene == 1) {
                    Logger.info(TAG, "enter_scene_rejected.");
                    // Scene 1 accepts a missing register object and substitutes an empty one,
                    // while scene 0 below requires it and finishes without it.
                    customerRegister = (CustomerRegister) intent.getSerializableExtra("customer_register");
                    if (null == customerRegister) {
                        customerRegister = new CustomerRegister();
                    }
                    Logger.info(TAG, "rejectedReason:" + intent.getStringExtra("modify_reason"));
                } else if (enterScene == 2) {
                    Logger.info(TAG, "get enterScene, from edit");
                } else if (enterScene == 0) {
                    customerRegister = (CustomerRegister) intent.getSerializableExtra("customer_register");
                    if (null == customerRegister) {
                        Logger.error(TAG, "get customerRegister from intent null.");
                        finish();
                        return;
                    } else {
                        Logger.info(TAG, "get enterScene, from register");
                    }
                } else {
                    Logger.error(TAG, "get enterScene from intent error.");
                    finish();
                    return;
                }
            } catch (RuntimeException e) {
                Logger.exception(TAG, "get data from intent error.", e);
                finish();
                return;
            }

            ActionBarTranslucent titleBar = findViewById(R.id.title_bar);
            titleBar.setOnRightClickListener(new LocationConfirmClickListener(this));
            titleBar.setOnLeftClickBack(this);

            ImageLoader.getInstance().loadResource(this, R.drawable.ico_position, findViewById(R.id.ico_position));
            poiListView = findViewById(R.id.poi_info_listview);

            View customerLocation = findViewById(R.id.customer_location);
            customerLocation.setOnClickListener(clickListener);

            mapView = findViewById(R.id.bmapView);

            mapView.showScaleControl(false);
            mapView.showZoomControls(false);

            baiduMap = mapView.getMap();
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            baiduMap.setMyLocationEnabled(true);
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();

            // The client is asked for high accuracy, GCJ02 coordinates and address data; the wifi
            // cache timeout is 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType(CoordType.GCJ02.name());
            option.setIsNeedAddress(true);//反向地址解析
            option.setNeedNewVersionRgc(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(true);
            option.SetIgnoreCacheException(false);
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            option.setEnableSimulateGps(false);
            option.setNeedNewVersionRgc(true);

            locationClient.setLocOption(option);
            // The listener stops the client after its first valid fix, so each start() yields at
            // most one accepted update.
            locationClient.registerLocationListener(new BaiduLocationListener());
            locationClient.start();

            RelativeLayout currentPosLayout = findViewById(R.id.ico_current_position_layout);
            currentPosLayout.setOnClickListener(clickListener);

            normalBar = findViewById(R.id.action_bar_normal);
            TextView searchBtn = findViewById(R.id.search_view);
            searchBtn.setOnClickListener(clickListener);

            searchBar = findViewById(R.id.search_bar);
            TextView searchCloseBtn = findViewById(R.id.search_cancel);
            searchCloseBtn.setOnClickListener(clickListener);
            searchInput = findViewById(R.id.search_input);
            // These listeners receive the activity itself, so they depend on the fields assigned
            // above being ready before any callback arrives.
            searchInput.addTextChangedListener(new LocationSearchTextWatcher(this));
            searchInput.setOnEditorActionListener(new LocationEditorActionListener(this));

            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new LocationPoiSearchListener(this));

            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(new LocationSuggestionListener(this));

            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new LocationReverseGeoListener(this));

            baiduMap.setOnMapLoadedCallback(new LocationMapLoadedListener(this));
            // 对地图状态发生变化进行监听

            baiduMap.setOnMapStatusChangeListener(new LocationMapStatusListener(this));
        } else {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each SDK object is null-checked because, when the permission is denied,
        // allPermissionsGranted finishes before creating any of them.
        if(null != mapView) mapView.onDestroy();
        if(null != locationClient) locationClient.stop();
        if(null != poiSearch) poiSearch.destroy();
        if(null != suggestionSearch) suggestionSearch.destroy();
        if(null != geoCoder) geoCoder.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != mapView) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != mapView) mapView.onPause();
    }

    @Override public void handleStateMessage(Message message) {
        // Hides the loading indicator first, whatever the message.
        closeLoading();
        switch (message.what) {
            case 301003:
                Logger.info(TAG, "register_bind_success.");
                AppUtil.saveStatus(this, 2);//绑定成功，更新状态
                startActivity(new Intent(this, RegisterDoneActivity.class));
                // Passes the names of HomeActivity and RegisterDoneActivity to finishAllActivity
                // right after starting the done screen.
                finishAllActivity("com.selrilia.customer.ui.HomeActivity", "com.selrilia.customer.ui.RegisterDoneActivity");
                break;
            case 301005:
                Logger.info(TAG, "modify_rejected_success.");
                startActivity(new Intent(this, InfoInReviewActivity.class));
                finish();
                break;
            case 301027:
                Logger.info(TAG, "edit_location_success.");
                String address = "";
                // Prefers the address carried in the message; when it is absent or empty, the
                // locally selected address is used, and the result is stored under "yardsAddress".
                if (message.obj instanceof BaiduLocation) {
                    address = ((BaiduLocation) message.obj).getAddress();
                    Logger.info(TAG, "address=" + address);
                }
                AppUtil.saveStatus(this, 2);// 修改成功，更新状态

                if (TextUtils.isEmpty(address)) {
                    if (baiduLocation != null) address = baiduLocation.getAddress();
                }
                AppUtil.saveString(this, "yardsAddress", address);

                startActivity(new Intent(this, InfoInReviewActivity.class));
                finish();
                break;
            // The three failure codes share one handler: a String payload is shown as the toast
            // text, any other payload falls back to the generic failure text.
            case 301004:
            case 301006:
            case 301028:
                Logger.info(TAG, "process fail");
                if (message.obj instanceof String) {
                    ToastUtil.show(this, message.obj + "", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(this, getString(R.string.tip_operate_fail), Toast.LENGTH_LONG);
                }
                break;
            case 301029:
                // Clears the chosen address and shows the list with no row selected, so doNext
                // rejects the next confirm until a row is tapped.
                this.baiduLocation = new BaiduLocation();
                initPoiListView(suggestionPois, true);
                break;

        }
    }

    /**
     * Handles three views: opening search, cancelling search, and re-requesting the current
     * position.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_view) {//search
                normalBar.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                if (null != searchResults) {
                    searchResults.clear();
                }
                // Shows the now empty result list before the user types; the search listeners fill
                // searchResults later.
                initPoiListView(searchResults, false);
                searchInput.setText("");
                //点击搜索按钮  自动弹出输入法
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                InputMethodManager imm= (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.showSoftInput(searchInput,0);
                }

                //保持输入法显示
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                searching = true;
            } else if (v.getId() == R.id.search_cancel) {//cancel search
                normalBar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                //点击取消按钮后关闭输入法
                FileUtils.hideSoftInput(LocationActivity.this, searchInput);

                // Re-centers only if a fix has arrived; before the first fix currentLatLng is null
                // and the map stays where it is.
                if (null != currentLatLng) animateToLatLng(LocationActivity.this, currentLatLng);//回到当前位置
                searching = false;
            } else if (v.getId() == R.id.ico_current_position_layout) {//get current location
                // Restarts the client; BaiduLocationListener stops it again after the next valid
                // fix, which re-centers the map.
                locationClient.start();// re-location current position
            }
        }
    };


    /**
     * Static and given the activity explicitly, so outside listener classes can call it. It hides
     * the keyboard, drops repeat calls, checks that an address row is selected, then submits by
     * scene.
     */
    public static void doNext(LocationActivity activity) {
        Logger.info(TAG, "doNext().");
        FileUtils.hideSoftInput(activity, activity.searchInput);

        // Example: an accepted call at 5000 ms stores 5000; a call at 5600 ms (gap 600) returns
        // without updating the time; a call at 6100 ms (gap 1100) goes through and stores 6100.
        if (System.currentTimeMillis() - activity.lastDoNextTime < 1000) {
            Logger.info(TAG, "doNext(). duplicate click");
            return;
        } else {
            activity.lastDoNextTime = System.currentTimeMillis();
        }

        if (activity.baiduLocation == null) {
            Logger.error(TAG, "customerRegister is null, finish.");
            ToastUtil.show(activity, activity.getString(R.string.tip_operate_fail), Toast.LENGTH_LONG);
            return;
        }
        Logger.info(TAG, activity.baiduLocation.toString());
        // A row counts as chosen only when selectedPosition is 0 or more; initPoiListView with
        // selectNothing set to true forces -1.
        if (activity.poiAdapter == null || activity.poiAdapter.selectedPosition < 0) {
            Logger.info(TAG, "address no selected.");
            ToastUtil.show(activity, activity.getString(R.string.tip_address_no_selected), Toast.LENGTH_LONG);
            return;
        }

        // Scenes 0 and 1 attach the address to the register object and send that object, while
        // scene 2 sends the address alone; scene 0 or 1 without a register object reaches only the
        // log line.
        if (activity.enterScene == 0 && activity.customerRegister != null) {
            Logger.info(TAG, "doNext().register");
            activity.customerRegister.setLocation(activity.baiduLocation);
            activity.customerLogic.bindBaseInfo(activity.customerRegister);
        } else if (activity.enterScene == 1 && activity.customerRegister != null) {
            Logger.info(TAG, "doNext().enter_scene_rejected");
            activity.customerRegister.setLocation(activity.baiduLocation);
            activity.customerLogic.modifyRejected(activity.customerRegister);
        } else if (activity.enterScene == 2) {
            Logger.info(TAG, "doNext().mine");
            activity.customerLogic.editLocation(activity.baiduLocation);
        } else {
            Logger.info(TAG, "doNext() error. enterScene:" + activity.enterScene);
        }
    }


    /**
     * Accepts a result only for GPS, network or offline fix types; any other type returns early
     * and leaves the client running, so it keeps waiting for a usable fix.
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 定位失败时坐标和城市无效
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            // 构造定位数据
            double locationLatitude = location.getLatitude();
            double locationLongitude = location.getLongitude();
            Logger.info(TAG, "getCoorType:" + location.getCoorType());
            Logger.info(TAG, "latitude:" + locationLatitude + ",longitude:" + locationLongitude);

            moveToLocation(LocationActivity.this, location);

            // The fix's city becomes both the fallback city for setYardsLocation and the city used
            // for searches.
            defaultCity = location.getCity();
            cityName = defaultCity;
            Logger.info(TAG, "location:" + location.getProvince() + "," + location.getCity() + "," + location.getDistrict());

            locationClient.stop();
        }

    }

    /**
     * Records the fix as currentLatLng, animates the camera there at zoom 17, and sets the
     * my-location marker data, which shows because my-location display is enabled during setup.
     */
    public static void moveToLocation(LocationActivity activity, BDLocation location) {
        double locationLongitude = location.getLongitude();
        double locationLatitude = location.getLatitude();

        activity.currentLatLng = new LatLng(locationLatitude, locationLongitude);

        MapStatus mapStatus = new MapStatus.Builder()
                .target(activity.currentLatLng)
                .zoom(17)
                .build();
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // 显示当前位置
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());

        // 设置定位数据
        MyLocationData myLocationData = builder.build();
        activity.baiduMap.setMyLocationData(myLocationData);

    }


    /**
     * Same zoom-17 camera move as moveToLocation, but it leaves currentLatLng and the my-location
     * marker unchanged.
     */
    public static void animateToLatLng(LocationActivity activity, LatLng latLng) {
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(17)
                .build();
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

    }


    /**
     * Builds a new adapter on each call. The click listener reads rows from poiInfoList, so the
     * list passed here must be the one the adapter displays. When selectNothing is false and the
     * list is not empty, the first POI is copied into baiduLocation without changing
     * selectedPosition.
     */
    public final void initPoiListView(final List<PoiInfo> poiInfoList, boolean selectNothing) {
        Logger.info(TAG, "initPoiInfoListView");
        poiAdapter = new PoiInfoAdapter(poiInfoList, context, currentLatLng);

        poiListView.setAdapter(poiAdapter);

        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row at once, records its position for doNext, then invalidates
                // the list so the adapter redraws its rows.
                View selectedImg = view.findViewById(R.id.item_selected);
                selectedImg.setVisibility(View.VISIBLE);
                poiAdapter.selectedPosition = position;
                poiAdapter.notifyDataSetInvalidated();
                Logger.info(TAG, "position:" + position);
                PoiInfo poiInfo = poiInfoList.get(position);
                LatLng latLng = poiInfo.getLocation();
                // Coordinates turn into strings with + "", and longitude is passed before latitude
                // to match setYardsLocation's parameter order.
                setYardsLocation(poiInfo.getProvince(), poiInfo.getCity(), poiInfo.getArea(),
                        latLng.longitude + "", latLng.latitude + "", poiInfo.getAddress());

                // Flags that the user picked a row, then moves the camera to the chosen POI
                // without touching currentLatLng.
                poiSelected = true;
                animateToLatLng(LocationActivity.this, latLng);//移动到选中的位置
            }
        });

        if (!selectNothing) {
            if (null != poiInfoList && poiInfoList.size() > 0) {
                PoiInfo poiInfo = poiInfoList.get(0);
                LatLng latLng = poiInfo.getLocation();
                setYardsLocation(poiInfo.getProvince(), poiInfo.getCity(), poiInfo.getArea(),
                        latLng.longitude + "", latLng.latitude + "", poiInfo.getAddress());
            }
        } else {
            poiAdapter.selectedPosition = -1;
        }
    }

    /**
     * Null or empty province, city or district values fall back to the defaults. For example, a
     * POI with an empty city gets the city from the last fix, while an empty province becomes ""
     * because defaultProvince is never reassigned here. Coordinates and address are stored exactly
     * as given.
     */
    public final void setYardsLocation(String province, String city, String district,
                                  String longitude, String latitude, String address) {
        Logger.info(TAG, "setYardsLocation:" + province + "," + city + "," +
                district + "," + longitude + "," + latitude + "," + address);
        baiduLocation.setProvince(TextUtils.isEmpty(province) ? defaultProvince : province);
        baiduLocation.setCity(TextUtils.isEmpty(city) ? defaultCity : city);
        baiduLocation.setDistrict(TextUtils.isEmpty(district) ? defaultDistrict : district);
        baiduLocation.setLongitude(longitude);
        baiduLocation.setLatitude(latitude);
        baiduLocation.setAddress(address);
    }
}
