/*
 * Drives the customer app's order screens end to end under Robolectric against a stub
 * CustomerServer. Each test starts from a fresh server with one signed-in account and seeds orders
 * through addOrder. It then clicks through the order tab, the new-order form and the order detail,
 * asserting both the UI and what the server stored. fillNewOrder chains chooseFactory,
 * takeFrontPhoto, pickDate and chooseAddress in that order; each sub-screen helper builds the
 * launched activity from the caller's intent, confirms, and hands the result back through
 * returnTo. Steps that depend on a server answer are gated by Backend.await.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.NewOrderActivity;
import com.selrilia.customer.ui.OrderDetailActivity;
import com.selrilia.customer.ui.PreviewActivity;
import com.selrilia.customer.ui.SelectAddressMapActivity;
import com.selrilia.customer.ui.SelectFactoryActivity;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.main.ui.mine.OrderFragment;
import app.mine.MineFragment;
import app.mine.OrderListFragment;
import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Replaced before every test; addOrder and the assertions read and write orders under the
     * account keyed by phone.
     */
    private CustomerServer server;
    private String phone;

    @Before
    public void signIn() {
        // Runs before each test so every test starts with no orders and a signed-in account, and
        // with camera, storage and location already granted for the photo and map steps.
        server = Backend.fresh();
        // phone is assigned inside the call so the same value is both the account key and the
        // number used for signing in.
        server.addAccount(phone = Backend.newPhone(), "pass91", "李四");
        Backend.signIn(phone, "pass91");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Seeds an order straight on the server, always at factory "1", for the signed-in phone,
     * bypassing the form.
     */
    private String addOrder(String plate, String orderDate) {
        JSONObject o = new JSONObject();
        o.put("factoryId", "1");
        o.put("licensePlate", plate);
        o.put("orderDate", orderDate);
        return server.addOrder(phone, o);
    }

    /**
     * Uses the same pattern as seeded order dates, so an order dated now counts as same-day for
     * the duplicate-plate question.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Clicks the order tab rather than setting it, then waits for needLoadingMore, which the tests
     * treat as the first page being loaded (the paging test reads 20 rows right after).
     */
    private OrderFragment openOrderTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tabViews[HomeActivity.TAB_ORDER].performClick();
        OrderFragment tab = (OrderFragment) home.fragments[HomeActivity.TAB_ORDER];
        Backend.await(() -> tab.needLoadingMore);
        return tab;
    }

    /**
     * Walks the adapter's orders up to getDataCount and returns their plates in display order, top
     * row first.
     */
    private static List<String> plates(OrderListFragment list) {
        java.util.ArrayList<String> plates = new java.util.ArrayList<>();
        for (int i = 0; i < list.adapter.getDataCount(); i++) {
            plates.add(list.adapter.orders.get(i).getLicensePlate());
        }
        return plates;
    }

    /**
     * Consumes the next plain startActivity intent, checks it targets type, and runs that intent
     * through setup() so the new screen sees exactly what the caller sent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Pops the pending startActivityForResult from caller and feeds it callee's result code and
     * intent, as finishing callee would; callee must already have set its result.
     */
    private static void returnTo(Activity caller, Activity callee) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Depth-first search that clicks a TextView whose text equals text exactly. If a match's
     * performClick returns false the search goes on to later siblings; with no match it returns
     * false and nothing is clicked.
     */
    private static boolean clickText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirms the dialog without changing it, so the row takes the picker's preset date.
     */
    private static void pickDate(NewOrderActivity a, int viewId) {
        a.findViewById(viewId).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Peeks rather than takes the for-result request, leaving it queued for returnTo to pop once
     * the selection is confirmed.
     */
    private static void chooseFactory(NewOrderActivity a, int row) {
        a.findViewById(R.id.factory_layout).performClick();
        SelectFactoryActivity select = Robolectric.buildActivity(SelectFactoryActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Factory rows arrive from the server, so the row index must exist before it is clicked.
        Backend.await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        ((ActionBarCommon) select.findViewById(R.id.actionbar)).rightLayout.performClick();
        returnTo(a, select);
    }

    /**
     * Writes a small 64x48 JPEG to the activity's photoPath before delivering RESULT_OK with null
     * data, because the capture result carries no image. The final await holds until the activity
     * has set the front photo's file on its order.
     */
    private static void takeFrontPhoto(NewOrderActivity a) throws Exception {
        a.findViewById(R.id.upload_front_layout).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.text_take_photo));
        try (FileOutputStream out = new FileOutputStream(a.photoPath)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The take-photo choice in the dialog must have launched an image-capture request.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.await(() -> a.order.getVehiclePhotosFrontFile() != null);
    }

    /**
     * Confirms only after the map's POI adapter exists and has a selected row, so the returned
     * address is never blank.
     */
    private static void chooseAddress(NewOrderActivity a) {
        a.findViewById(R.id.address_layout).performClick();
        SelectAddressMapActivity map = Robolectric.buildActivity(SelectAddressMapActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
        Backend.await(() -> map.poiAdapter != null && map.poiAdapter.selectedPosition >= 0);
        ((ActionBarCommon) map.findViewById(R.id.actionbar)).rightLayout.performClick();
        returnTo(a, map);
    }

    /** Fills the whole form (factory, plate, front photo, receive date, address); the delivery date is the server's day. */
    private static NewOrderActivity fillNewOrder(NewOrderActivity a, String plate) throws Exception {
        // The form needs the server's time and system parameters before its date rows and
        // validation can be used.
        Backend.await(() -> a.serverTime != null && a.sysParams != null);
        chooseFactory(a, 0);
        ((EditText) a.findViewById(R.id.et_plate)).setText(plate);
        takeFrontPhoto(a);
        pickDate(a, R.id.ll_receive_date);
        chooseAddress(a);
        return a;
    }

    @Test
    public void aNewOrderAppearsAtTheTopOfTheOrderTab() throws Exception {
        // An older order so the tab has one row before submitting and two after.
        addOrder("沪A00001", "2024-01-02 00:00:00");
        JSONObject yard = new JSONObject();
        yard.put("address", "上海市嘉定区安亭镇墨玉路88号");
        // A location stored on the server for this account; the new form opens with it as the
        // address.
        server.setLocation(phone, yard);
        OrderFragment tab = openOrderTab();
        MineFragment mine = (MineFragment) ((HomeActivity) tab.getActivity()).fragments[HomeActivity.TAB_MINE];
        Backend.await(() -> mine.supplier != null); // the profile that Mine's tab asks for at Home's start
        tab.getView().findViewById(R.id.btn_new_order).performClick();
        NewOrderActivity a = follow(tab.getActivity(), NewOrderActivity.class);
        assertEquals("上海市嘉定区安亭镇墨玉路88号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        // Factory row 1 shows the tail plate row (see newOrderRefusesMissingInput), so a tail
        // plate can be typed before fillNewOrder switches to row 0.
        chooseFactory(a, 1);
        ((EditText) a.findViewById(R.id.et_tail_plate)).setText("苏E5566挂");
        fillNewOrder(a, "沪B12345"); // factory 0 needs no tail plate: its row is hidden and the typed one is not sent
        // The address picked on the map has replaced the prefilled one and is not empty.
        assertTrue(((TextView) a.findViewById(R.id.tv_address)).getText().length() > 0);
        a.findViewById(R.id.submit_btn).performClick();
        Backend.await(a::isFinishing);
        assertEquals(a.getString(R.string.toast_new_order_success), ShadowToast.getTextOfLatestToast());
        // Index 0 is the newest order: the older seeded one sits behind it.
        JSONObject saved = server.orders(phone).get(0);
        assertEquals("沪B12345", saved.getString("licensePlate"));
        assertTrue(saved.getString("sendAddress").length() > 0);
        assertNull(saved.getString("tailPlate"));
        // The tab reloads after the form closes and puts the new order above the seeded one.
        Backend.await(() -> plates(tab).size() == 2);
        assertEquals("沪B12345", plates(tab).get(0));
    }

    @Test
    public void sameDaySamePlateAsksAndRetryCreatesTheOrder() throws Exception {
        // Same plate, dated now, so submitting asks for confirmation instead of creating the
        // order.
        addOrder("苏E88888", today());
        NewOrderActivity a = fillNewOrder(Robolectric.buildActivity(NewOrderActivity.class).setup().get(), "苏E88888");
        a.findViewById(R.id.submit_btn).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该车辆当天已有订单，是否继续提交？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Nothing is saved while the question is open.
        assertEquals(1, server.orders(phone).size());
        // button1 is the dialog's positive button; confirming resubmits and the form closes.
        ask.findViewById(android.R.id.button1).performClick();
        Backend.await(a::isFinishing);
        assertEquals(2, server.orders(phone).size());
        assertEquals("苏E88888", server.orders(phone).get(0).getString("licensePlate"));
    }

    @Test
    public void newOrderRefusesMissingInput() throws Exception {
        NewOrderActivity a = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        Backend.await(() -> a.serverTime != null && a.sysParams != null);
        a.findViewById(R.id.ll_select_date).performClick(); // from appOrderDateRange (30) days back to the server's day
        android.widget.DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(a.serverTime.longValue(), picker.getMaxDate());
        // 86400000 ms is one day, so the picker spans exactly 30 days; rounding absorbs any
        // leftover part of a day.
        assertEquals(30, Math.round((picker.getMaxDate() - picker.getMinDate()) / 86400000.0));
        View submit = a.findViewById(R.id.submit_btn);
        EditText plate = a.findViewById(R.id.et_plate);
        // With nothing filled in, the factory is checked first; the later toasts show the order of
        // checks: plate, tail plate, photo, receive date.
        submit.performClick();
        assertEquals(a.getString(R.string.toast_order_factory_not_exists), ShadowToast.getTextOfLatestToast());
        chooseFactory(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tail_layout).getVisibility());
        plate.setText("沪A1");
        // The appended space is dropped by the field's input handling, leaving "沪A1", which still
        // fails the plate check.
        plate.getText().append(" ");
        assertEquals("沪A1", plate.getText().toString());
        submit.performClick();
        assertEquals(a.getString(R.string.toast_vehicle_plate_not_exist), ShadowToast.getTextOfLatestToast());
        // Typing 11 characters keeps only the first 9.
        plate.setText("沪A12345678");
        assertEquals("沪A123456", plate.getText().toString());
        ((EditText) a.findViewById(R.id.et_tail_plate)).setText("沪A");
        submit.performClick();
        assertEquals(a.getString(R.string.toast_tail_plate_not_exist), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_tail_plate)).setText("");
        submit.performClick();
        assertEquals(a.getString(R.string.toast_vehicle_photos_not_exist), ShadowToast.getTextOfLatestToast());
        takeFrontPhoto(a);
        submit.performClick();
        assertEquals(a.getString(R.string.toast_receive_time_not_exist), ShadowToast.getTextOfLatestToast());
        // No refused submit reached the server.
        assertEquals(0, server.orders(phone).size());
    }
    @Test
    public void pullRefreshesAndScrollingLoadsTheNextPage() {
        // 25 orders sharing one date; the tab lists the last-added first.
        for (int i = 1; i <= 25; i++) {
            addOrder(String.format("浙F%05d", i), "2024-03-01 00:00:00");
        }
        OrderFragment tab = openOrderTab();
        // First page holds 20 rows, with the loading footer shown while more remain.
        assertEquals(20, plates(tab).size());
        assertEquals("浙F00025", plates(tab).get(0));
        assertEquals(tab.getString(R.string.text_loading), tab.adapter.footer);
        tab.recyclerView.scrollBy(0, 100000);
        Backend.await(() -> plates(tab).size() == 25);
        assertEquals("浙F00001", plates(tab).get(24));
        // A second scroll finds no further page; the footer is cleared and the count stays 25.
        tab.recyclerView.scrollBy(0, 100000);
        Backend.await(() -> "".equals(tab.adapter.footer));
        assertEquals(25, plates(tab).size());

        addOrder("浙F99999", "2024-03-02 00:00:00");
        // autoRefresh returns true when the refresh starts.
        assertTrue(tab.refreshLayout.autoRefresh());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull's animation
        // Refresh reloads only the first page: with 26 orders the newest is on top and row 19 is
        // the seventh seeded order (25 down to 7 fill rows 1 to 19).
        Backend.await(() -> plates(tab).size() == 20 && plates(tab).get(0).equals("浙F99999"));
        assertEquals("浙F00007", plates(tab).get(19));
    }

    @Test
    public void searchShowsOnlyMatchesAndKeepsTheKeyword() {
        addOrder("皖A11111", "2024-03-01 00:00:00");
        addOrder("鲁B22222", "2024-03-01 00:00:00");
        addOrder("皖A33333", "2024-03-01 00:00:00");
        OrderFragment tab = openOrderTab();
        assertEquals(3, plates(tab).size());
        tab.searchBar.searchEditText.setText("皖A");
        // The search bar's right text submits the keyword; results show in a separate search
        // fragment over the list.
        tab.searchBar.rightText.performClick();
        Backend.await(() -> tab.searchFragment != null && plates(tab.searchFragment).size() == 2);
        // Only plates containing the keyword, newest first.
        assertEquals("[皖A33333, 皖A11111]", plates(tab.searchFragment).toString());
        assertEquals(View.VISIBLE, tab.searchContainer.getVisibility());

        tab.searchBar.searchEditText.setText("浙");
        tab.searchBar.rightText.performClick();
        // No match shows the empty view with its no-result text.
        Backend.await(() -> tab.searchFragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.text_no_search_result), tab.searchFragment.emptyView.getText().toString());
        assertEquals(0, plates(tab.searchFragment).size());

        tab.searchBar.leftLayout.performClick(); // the whole left area, icon or text
        assertEquals(View.GONE, tab.searchContainer.getVisibility());
        // A touch-up on the search field brings back the history list.
        tab.searchBar.searchEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, tab.historyLayout.getVisibility());
        ListView history = tab.getView().findViewById(R.id.lv_search_history);
        Backend.await(() -> history.getAdapter().getCount() == 2);
        // History is most recent first.
        assertEquals("浙", history.getAdapter().getItem(0));
        assertEquals("皖A", history.getAdapter().getItem(1));
        // Tapping the older keyword reruns its search and moves it to the top of the history.
        history.performItemClick(null, 1, 1);
        Backend.await(() -> plates(tab.searchFragment).size() == 2 && "皖A".equals(history.getAdapter().getItem(0)));

        // Clearing empties the history list.
        tab.getView().findViewById(R.id.tv_clear_history).performClick();
        Backend.await(() -> history.getAdapter().getCount() == 0);
    }

    @Test
    public void aRowOpensItsDetailWithTheServersWeighingAndPayment() {
        JSONObject o = new JSONObject();
        o.put("factoryId", "2");
        o.put("licensePlate", "苏E66666");
        o.put("tailPlate", "苏E6挂");
        o.put("orderDate", "2024-05-06 00:00:00");
        // The value addServer returns is stored as the order's photo reference; the preview URL
        // built from it must end with it.
        o.put("vehiclePhotosFrontFile", server.addFile("front.jpg", "image/jpeg", new byte[]{1, 2, 3}));
        JSONObject w = new JSONObject();
        w.put("materiel", "黄板纸");
        w.put("grossWeight", "30.50");
        w.put("tareWeight", "12.10");
        o.put("weighing", w);
        JSONObject p = new JSONObject();
        p.put("companyName", "苏州金源纸业有限公司");
        p.put("price", "2100");
        p.put("amount", "38640.5");
        o.put("payment", p);
        // Marks the order paid so the detail has payment data to show.
        o.put("payState", CustomerServer.PAY_PAID);
        server.addOrder(phone, o);
        OrderFragment tab = openOrderTab();
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail;
        synchronized (server) { // the server answers after the screen's first frame, as on a device
            detail = follow(tab.getActivity(), OrderDetailActivity.class);
        }
        Backend.await(() -> detail.pagerAdapter.getItem(0).getView() != null
                && !text(detail.pagerAdapter.getItem(0).getView(), R.id.supplier_name_text).isEmpty());
        View page = detail.pagerAdapter.getItem(0).getView();
        // The date row may use slashes, so they are turned into dashes before comparing.
        assertEquals("李四|苏州金源纸业有限公司|苏E66666|苏E6挂|2024-05-06", text(page, R.id.supplier_name_text) + "|"
                + text(page, R.id.factory_name_text) + "|" + text(page, R.id.license_plate_text) + "|"
                + text(page, R.id.tail_plate_text) + "|" + text(page, R.id.order_date_text).replace('/', '-'));
        page.findViewById(R.id.front_photo_layout).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("preview_url").endsWith(o.getString("vehiclePhotosFrontFile")));

        ((android.widget.RadioButton) detail.findViewById(R.id.rb_order_weight)).setChecked(true);
        assertEquals(1, detail.viewPager.getCurrentItem());
        View weight = detail.pagerAdapter.getItem(1).getView();
        assertEquals("黄板纸|30.50|12.10", text(weight, R.id.tv_materiel_name) + "|" + text(weight, R.id.tv_gross_weight)
                + "|" + text(weight, R.id.tv_tare_weight));
        View pay = detail.pagerAdapter.getItem(2).getView();
        // Price and amount show two decimals: "2100" becomes 2100.00 and "38640.5" becomes
        // 38640.50.
        assertEquals("苏州金源纸业有限公司|2100.00|38640.50", text(pay, R.id.tv_company_name) + "|" + text(pay, R.id.tv_price)
                + "|" + text(pay, R.id.tv_amount));
    }

    /**
     * Throws ClassCastException if the view under id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDeliveryDateRowWaitsForTheServersTime() {
        NewOrderActivity a;
        synchronized (server) { // the tap comes before the server's time
            a = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
            // This tap is made while the server's time is still missing; the test only requires
            // that a later tap works.
            a.findViewById(R.id.ll_select_date).performClick();
        }
        Backend.await(() -> a.serverTime != null);
        a.findViewById(R.id.ll_select_date).performClick();
        // Once the time arrives, the picker's latest day is the server's time, not the device's.
        assertEquals(a.serverTime.longValue(), ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate());
    }
}
