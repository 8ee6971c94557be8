/*
 * Exercises the map address picker and the province/city address form under Robolectric, with the
 * device location fixed through the app.location system property that open sets and clearLocation
 * removes. Each test checks what the screen returns under selected_address_data as a BaiduLocation
 * in its result intent. row and tap build rows through the adapter's getView, so they do not
 * depend on the ListView having laid out children.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.ui.SelectAddressMapActivity;
import com.selrilia.customer.ui.SelectOrderAddressActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The delivery address picked on the map (from NewOrder, request 518), and the province/city form. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressMapActivityTest {

    /**
     * Rebuilt before every test; list is its nearby-place list.
     */
    private SelectAddressMapActivity map;
    private ListView list;

    @Before
    public void open() {
        Backend.fresh();
        // Set before the activity is built so the screen starts from this fixed position.
        System.setProperty("app.location", "31.3420,121.2660"); // 马陆废旧物资回收中心
        map = Robolectric.buildActivity(SelectAddressMapActivity.class).setup().get();
        list = map.findViewById(R.id.lv_poiinfo);
        // Nearby places load asynchronously; tests start only once at least one row exists.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @After
    public void clearLocation() {
        // Cleared so the fixed location does not carry over into other test classes in the same
        // JVM.
        System.clearProperty("app.location");
    }

    /**
     * Reads the name from a freshly built row view, not from an on-screen child.
     */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    static void tap(ListView list, int position) {
        // Passes the position as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void chosenPlaceIsReturnedAsNewOrderReadsIt() {
        assertEquals("马陆废旧物资回收中心", row(list, 0));
        assertEquals("南翔纸品回收站", row(list, 1));
        // Tapping a row shows its full address under the map.
        tap(list, 1);
        assertEquals("上海市嘉定区南翔镇蕰北公路500号", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        ((ActionBarCommon) map.findViewById(R.id.actionbar)).rightLayout.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        BaiduLocation chosen = (BaiduLocation) shadowOf(map).getResultIntent().getSerializableExtra("selected_address_data");
        // Province and city are both the municipality's name; coordinates are passed through as
        // stored on the place.
        assertEquals("上海市|上海市|嘉定区|南翔镇蕰北公路500号|31.298|121.315", chosen.getProvince() + "|" + chosen.getCity() + "|"
                + chosen.getDistrict() + "|" + chosen.getAddress() + "|" + chosen.getLatitude() + "|" + chosen.getLongitude());
    }

    @Test
    public void searchListsTheCityMatchesAndNeedsAChoice() {
        map.findViewById(R.id.iv_search_icon).performClick(); // the magnifier opens the search as its text does
        assertEquals(View.VISIBLE, map.searchLayout.getVisibility());
        ((EditText) map.findViewById(R.id.et_search_key)).setText("纸");
        // Idling two seconds covers the one-second delay before the list replaces the suggestions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list shows 1 s after the suggestions
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("南翔纸品回收站", row(list, 0));
        assertEquals("江桥废纸打包站", row(list, 1));

        ((ActionBarCommon) map.findViewById(R.id.actionbar)).rightLayout.performClick();
        // Confirming with no row chosen only shows a toast.
        assertEquals(map.getString(R.string.tip_address_no_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeWithoutAddressIsReturnedWithItsArea() {
        PoiInfo village = new PoiInfo(); // a place Baidu knows by name only
        village.setName("村口");
        village.setArea("嘉定区");
        village.setLocation(new LatLng(31.3, 121.2));
        // Replaces the list with the single place, as the screen does with search results.
        map.initPoiListView(Collections.singletonList(village), true);
        tap(list, 0);
        ((ActionBarCommon) map.findViewById(R.id.actionbar)).rightLayout.performClick();

        BaiduLocation chosen = (BaiduLocation) shadowOf(map).getResultIntent().getSerializableExtra("selected_address_data");
        // The place's area becomes the district and the address is empty rather than null.
        assertEquals("上海市|嘉定区|", chosen.getProvince() + "|" + chosen.getDistrict() + "|" + chosen.getAddress());
    }

    @Test
    public void screenClosedBeforeTheFixIsNotMoved() {
        // Built without setup() and closed before any position fix arrives.
        ActivityController<SelectAddressMapActivity> closed = Robolectric.buildActivity(SelectAddressMapActivity.class).create().start().resume();
        closed.pause().stop().destroy();
        // Running what was queued after destroy must not move the closed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(closed.get().currentLatLng);
    }

    @Test
    public void provinceCityFormReturnsTheAddress() {
        SelectOrderAddressActivity form = Robolectric.buildActivity(SelectOrderAddressActivity.class).setup().get();
        form.addressView.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Row 8 of the province list is the municipality, whose city is its own name.
        tap(picker.findViewById(R.id.address_picker_province), 8);
        picker.findViewById(R.id.address_picker_confirm).performClick();
        // The address line joins province and city.
        assertEquals("上海市上海市", form.addressView.getText().toString());
        form.detailEdit.setText("嘉定区墨玉路200号");
        ((ActionBarCommon) form.findViewById(R.id.actionbar)).rightLayout.performClick();

        BaiduLocation chosen = (BaiduLocation) shadowOf(form).getResultIntent().getSerializableExtra("selected_address_data");
        // The typed detail becomes the address, after province and city.
        assertEquals("上海市上海市嘉定区墨玉路200号", chosen.getProvince() + chosen.getCity() + chosen.getAddress());
    }
}
