/*
 * Tests of Home's Mine tab against the CustomerServer from Backend.fresh(): the profile name,
 * avatar letter and review label it shows, the rows that open the ID-card and address screens, and
 * a failed profile query. mine() signs in through HomeActivityTest.launchHome, taps the tab and
 * waits for a name to appear. open() follows a row click to the screen it started and builds that
 * screen with the same intent. glideUrl reads by reflection the model Glide stored in a view's
 * request tag, so images are checked by URL without loading them.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.MineAddressActivity;
import com.selrilia.customer.ui.MineIdCardActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void start() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "pass42", "王五");
        // Every test starts from the reviewing state, which the first test expects to show as
        // R.string.pending.
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REVIEWING, null);
    }

    private HomeActivity mine() {
        HomeActivity home = HomeActivityTest.launchHome(phone, "pass42", true);
        home.findViewById(R.id.tab_mine).performClick();
        // The tab fills its views asynchronously; a non-empty name marks the first profile as
        // shown.
        Backend.await(() -> text(home, R.id.mine_name_text).length() > 0);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The URL Glide was asked to load into the view. */
    static String glideUrl(View view) throws ReflectiveOperationException {
        // If Glide never loaded into the view the tag is null and the next line throws
        // NullPointerException.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // getDeclaredField searches only the request's runtime class, not its superclasses.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // String.valueOf turns a null model into the text "null" instead of throwing.
        return String.valueOf(model.get(request));
    }

    private Activity open(HomeActivity home, int row, Class<? extends Activity> screen) {
        home.findViewById(row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The row must start exactly this screen; building it with the recorded intent passes the
        // same extras it would get on a device.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void mineShowsTheServersProfileAndItsChangesOnReturningToTheTab() {
        HomeActivity home = mine();
        assertEquals("王五", text(home, R.id.mine_name_text));
        // The avatar shows the name's first character: "王五" gives "王".
        assertEquals("王", text(home, R.id.mine_avatar_text));
        assertEquals(home.getString(R.string.pending), text(home, R.id.mine_verify_status));

        // The profile changes on the server only, so the new name can show only if tapping the tab
        // again fetches it.
        server.setSupplierField(phone, "name", "王小五");
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REJECTED, "IDCARD");
        home.findViewById(R.id.tab_mine).performClick();
        Backend.await(() -> "王小五".equals(text(home, R.id.mine_name_text)));
        assertEquals(home.getString(R.string.unpass), text(home, R.id.mine_verify_status));
        // A rejection with reason IDCARD switches the label to unpass and shows the modify button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.modify_info_btn).getVisibility());
    }

    @Test
    public void rowsOpenTheSavedPhotosPhoneAndYardAddress() throws Exception {
        String face = server.addFile("face.jpg", "image/jpeg", new byte[]{1});
        String reverse = server.addFile("reverse.jpg", "image/jpeg", new byte[]{2});
        String personal = server.addFile("me.jpg", "image/jpeg", new byte[]{3});
        // Each of the three file ids is linked to a different profile field, so every image view
        // below is checked against its own file.
        server.setSupplierField(phone, "faceIdCardFileId", face);
        server.setSupplierField(phone, "reverseIdCardFileId", reverse);
        server.setSupplierField(phone, "personalImgFileId", personal);
        JSONObject yard = new JSONObject();
        yard.put("address", "上海市嘉定区安亭镇墨玉路88号");
        server.setLocation(phone, yard);
        HomeActivity home = mine();
        // The Mine header's avatar shows the personal photo.
        assertEquals(server.fileUrl(personal), glideUrl(home.findViewById(R.id.login_header).findViewById(R.id.login_item_img)));

        Activity idCard = open(home, R.id.id_card_btn, MineIdCardActivity.class);
        assertEquals(server.fileUrl(face), glideUrl(idCard.findViewById(R.id.face_id_card_image)));
        assertEquals(server.fileUrl(reverse), glideUrl(idCard.findViewById(R.id.reverse_id_card_image)));
        assertEquals(server.fileUrl(personal), glideUrl(idCard.findViewById(R.id.personal_image)));

        Activity address = open(home, R.id.address_btn, MineAddressActivity.class);
        // Name and phone come from the account and the address from the location object set above.
        assertEquals("王五", text(address, R.id.name_value_text));
        assertEquals(phone, text(address, R.id.phone_value_text));
        assertEquals("上海市嘉定区安亭镇墨玉路88号", text(address, R.id.address_value_text));
    }

    @Test
    public void aFailedProfileQueryShowsAToastAndKeepsTheShownProfile() throws Exception {
        HomeActivity home = mine();
        // Kept so the finally block can point the app back at the server.
        String serverUrl = System.getProperty("app.base.url");
        int port;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves that
        // port with nothing listening, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("app.base.url", "http://127.0.0.1:" + port);
        try {
            // Counted before the click so the wait needs a new toast rather than one shown
            // earlier.
            int toasts = ShadowToast.shownToastCount();
            home.findViewById(R.id.tab_mine).performClick();
            Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Restored even when the wait times out, so later tests in the same JVM reach the
            // server again.
            System.setProperty("app.base.url", serverUrl);
        }
        // The error toast includes the address that failed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + port));
        // The name from the earlier load is kept after the failed query.
        assertEquals("王五", text(home, R.id.mine_name_text));
    }
}
