/*
 * Tests the yard location screen against the shared server, taking the device position from the
 * app.location system property or from a default when it is unset. The tests cover the nearby
 * list, keyword search, confirming in the edit, register and rejected scenes, a screen closed
 * before a later fix, and scenes that close at once. Before each test a new account signs in, the
 * Home intent left by the login is dropped and fine location is granted; afterwards the property
 * is cleared so the default position applies again. open builds the screen for a scene and waits
 * for its nearby list; search, confirm and next type a keyword, press the title bar's right action
 * and read the screen that confirm started.
 */
package com.selrilia.customer;

import static com.selrilia.customer.SelectAddressMapActivityTest.row;
import static com.selrilia.customer.SelectAddressMapActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.ui.InfoInReviewActivity;
import com.selrilia.customer.ui.LocationActivity;
import com.selrilia.customer.ui.MineAddressActivity;
import com.selrilia.customer.ui.RegisterDoneActivity;
import com.selrilia.customer.ui.view.ActionBarTranslucent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CustomerServer;

/** The yard location in its three scenes (0 register, 1 rejected, 2 edit), and the address in Mine. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void signIn() {
        server = Backend.fresh();
        phone = Backend.newPhone();
        server.addAccount(phone, "secret1", "张三");
        Backend.signIn(phone, "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // Home, after the login
        // Granted on the application before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void clearLocation() {
        // System properties outlive a test, and later tests rely on the default position.
        System.clearProperty("app.location");
    }

    private static LocationActivity open(int scene, CustomerRegister register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("ids", scene);
        // Register data is added only when given, so open(0, null) checks the register scene
        // without it.
        if (register != null) {
            intent.putExtra("customer_register", register);
        }
        return open(intent);
    }

    private static LocationActivity open(Intent intent) {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // A screen that finished during setup never fills its list, so waiting for one would only
        // time out.
        if (!screen.isFinishing()) {
            Backend.await(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
        }
        return screen;
    }

    private static ListView list(LocationActivity screen) {
        return screen.findViewById(R.id.poi_info_listview);
    }

    private static void search(LocationActivity screen, String keyword) {
        screen.findViewById(R.id.search_view).performClick();
        ((EditText) screen.findViewById(R.id.search_input)).setText(keyword);
        // Idling moves the paused main looper's clock on, so delayed posts run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list shows 1 s after the suggestions
    }

    private static void confirm(LocationActivity screen) {
        ((ActionBarTranslucent) screen.findViewById(R.id.title_bar)).rightContainer.performClick();
    }

    private static String next(LocationActivity screen) {
        // peek does not consume the intent, so the get below still returns it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void locatedScreenListsTheNearestPlacesFirstSelected() {
        System.setProperty("app.location", "31.2980,121.3150"); // 南翔纸品回收站
        // Edit scene, with no register data.
        ListView list = list(open(2, null));
        String[] nearestFirst = {"南翔纸品回收站", "江桥废纸打包站", "马陆废旧物资回收中心", "安亭再生资源回收站", "月浦再生资源集散场"};
        assertEquals(nearestFirst.length, list.getAdapter().getCount());
        for (int i = 0; i < nearestFirst.length; i++) {
            assertEquals(nearestFirst[i], row(list, i));
        }
        // The nearest place starts out selected, so its row shows the selection mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void keywordListsTheCityMatchesAndConfirmNeedsAChoice() {
        LocationActivity screen = open(2, null); // at 安亭 (no setting); 松陵纸品回收站 lies in 苏州市
        search(screen, "纸");
        // Only two matches are listed, since a third place with the keyword lies in another city.
        assertEquals(2, list(screen).getAdapter().getCount());
        assertEquals("南翔纸品回收站", row(list(screen), 0));
        assertEquals("江桥废纸打包站", row(list(screen), 1));

        confirm(screen);
        // Confirming with nothing chosen shows a toast and saves no location.
        assertEquals(screen.getString(R.string.tip_address_no_selected), ShadowToast.getTextOfLatestToast());
        assertNull(server.supplier(phone).get("location"));
    }

    @Test
    public void placeChosenInTheEditSceneIsSavedAndShownInMine() {
        // Mine is kept as a controller so it can be paused and resumed after the edit.
        ActivityController<MineAddressActivity> mine = Robolectric.buildActivity(MineAddressActivity.class).setup();
        mine.get().yardsAddressText.performClick();
        Intent edit = shadowOf(mine.get()).getNextStartedActivity();
        // Tapping the yard address opens the location screen in scene 2.
        assertEquals(2, edit.getIntExtra("ids", -1));
        LocationActivity screen = open(edit);
        search(screen, "江桥");
        tap(list(screen), 0);
        confirm(screen);
        // After saving, the edit scene moves on to the in-review screen.
        assertEquals(InfoInReviewActivity.class.getName(), next(screen));

        JSONObject saved = server.supplier(phone).getJSONObject("location");
        // The saved fields are joined with bars so one assertion checks city, district, address
        // and coordinates.
        assertEquals("上海市|嘉定区|上海市嘉定区江桥镇华江路800号|31.245|121.33", saved.getString("city") + "|" + saved.getString("district")
                + "|" + saved.getString("address") + "|" + saved.getString("latitude") + "|" + saved.getString("longitude"));
        // Pausing and resuming makes Mine show the newly saved address.
        mine.pause().resume();
        assertEquals("上海市嘉定区江桥镇华江路800号", mine.get().yardsAddressText.getText().toString());
    }

    @Test
    public void registerSceneBindsTheBaseInfoWithTheNearestPlace() {
        CustomerRegister register = new CustomerRegister();
        register.setName("张三");
        register.setIdCardNO("310101199001011234");
        // Scene 0 needs register data such as name and ID number.
        LocationActivity screen = open(0, register);
        // Confirming without a tap uses the preselected nearest place.
        confirm(screen);
        assertEquals(RegisterDoneActivity.class.getName(), next(screen));

        JSONObject supplier = server.supplier(phone);
        // The registration leaves the account under review.
        assertEquals(CustomerServer.VERIFY_REVIEWING, supplier.getJSONObject("supplier").getIntValue("verifyStatus"));
        assertEquals("上海市嘉定区安亭镇墨玉路200号", supplier.getJSONObject("location").getString("address"));
    }

    @Test
    public void rejectedSceneResubmitsOnlyWhenRejected() {
        // Resubmitting while not rejected gets the server's refusal as a toast.
        confirm(open(1, null));
        Backend.await(() -> "当前资料不是驳回状态".equals(ShadowToast.getTextOfLatestToast()));

        // The account is marked as rejected on its location, after which the same resubmission
        // goes through.
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REJECTED, "LOCATION");
        LocationActivity screen = open(1, null);
        confirm(screen);
        assertEquals(InfoInReviewActivity.class.getName(), next(screen));
        // The resubmission puts the account back under review.
        assertEquals(CustomerServer.VERIFY_REVIEWING, server.supplier(phone).getJSONObject("supplier").getIntValue("verifyStatus"));
    }

    @Test
    public void closedScreenGetsNoLaterFix() {
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("ids", 2)).setup();
        LocationActivity screen = controller.get();
        Backend.await(() -> screen.currentLatLng != null); // at 安亭 (no setting)
        System.setProperty("app.location", "31.2980,121.3150"); // 南翔纸品回收站
        screen.findViewById(R.id.ico_current_position_layout).performClick(); // locate again, then leave
        // The screen is destroyed before the main looper has run the new fix.
        controller.pause().stop().destroy();
        // Runs anything still posted, including the late fix.
        shadowOf(Looper.getMainLooper()).idle();
        // The latitude stays at the first fix, 31.2950, not the newer 31.2980, so a fix arriving
        // after the screen closed is ignored.
        assertEquals(31.2950, screen.currentLatLng.latitude, 1e-9);
    }

    @Test
    public void unknownSceneOrRegisterWithoutDataCloses() {
        // Scene 5 is none of 0, 1 or 2, and scene 0 lacks register data, so both screens finish
        // during setup.
        assertTrue(open(5, null).isFinishing());
        assertTrue(open(0, null).isFinishing());
    }
}
