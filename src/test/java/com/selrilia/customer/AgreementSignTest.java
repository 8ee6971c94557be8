/*
 * Exercises agreement signing under Robolectric against a fresh stub server. Each test adds an
 * account with a fresh phone and seeds agreements or notices. It then drives the list, sign,
 * signature-pad and done screens. Signatures come from touch events dispatched on the pad, and the
 * test hands the pad's result back to the sign screen itself. Outcomes are checked on screen and
 * in what the server stores: agreement status, signature file and notices.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Notice;
import com.selrilia.customer.ui.AgreementActivity;
import com.selrilia.customer.ui.AgreementNoDataSignActivity;
import com.selrilia.customer.ui.AgreementToSignActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.SignAgreementActivity;
import com.selrilia.customer.ui.SignAgreementDoneActivity;
import com.selrilia.customer.ui.SignatureActivity;
import com.selrilia.customer.ui.WebViewActivity;
import com.selrilia.previewlib.view.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.AppConfig;
import app.mine.NoticeFragment;
import stubs.server.CustomerServer;

/** Signing pending agreements with a drawn signature and seeing the signed ones from Mine. */
@RunWith(RobolectricTestRunner.class)
public class AgreementSignTest {

    private CustomerServer server;
    private String phone;

    /**
     * The phone is assigned inside the call, so later helpers query this same account.
     */
    @Before
    public void open() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "pass11", "张三");
    }

    /**
     * Signs in through Backend, then drops the activities sign-in started, so follow() sees only
     * starts the test itself causes.
     */
    private void signIn() {
        Backend.signIn(phone, "pass11");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Linear search over this phone's agreements on the server. It returns null when no id
     * matches.
     */
    private JSONObject agreement(int id) {
        for (JSONObject ag : server.agreements(phone)) {
            if (ag.getIntValue("id") == id) {
                return ag;
            }
        }
        return null;
    }

    /**
     * One stroke: down at (40,50), moves to (90,80) and (140,60) 10 ms apart, and up at (140,60)
     * 30 ms after the down. All four events share downTime t.
     */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 140, 60, 0));
    }

    /** Taps "sign" on the screen, draws on the pad, saves and hands the signature back. */
    private static void signWithDrawing(SignAgreementActivity sign) {
        sign.findViewById(R.id.tv_agr_sign).performClick();
        // The pad is opened for a result. The extra getNextStartedActivity also pops that start
        // from the plain started list, so a later follow() sees the done screen instead of the
        // pad.
        ShadowActivity.IntentForResult request = shadowOf(sign).getNextStartedActivityForResult();
        shadowOf(sign).getNextStartedActivity();
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, request.intent).setup().get();
        draw(pad.findViewById(R.id.signature_view));
        assertEquals(View.GONE, pad.hintView.getVisibility());
        pad.findViewById(R.id.tv_signature_save).performClick();
        assertTrue(pad.isFinishing());
        // Delivers the pad's result code and intent to the sign screen, as a return from the pad
        // would.
        shadowOf(sign).receiveResult(request.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    /**
     * Gives -1 while no adapter is set, so a wait for a count, even zero, cannot pass before the
     * list is loaded.
     */
    private static int rows(AgreementToSignActivity list) {
        RecyclerView.Adapter<?> adapter = list.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void signsOneOfTwoPendingAgreementsWithADrawnSignature() {
        int first = server.addAgreement(phone, "甲公司", CustomerServer.STATUS_UNSIGNED);
        int second = server.addAgreement(phone, "乙公司", CustomerServer.STATUS_UNSIGNED);
        HomeActivity home = HomeActivityTest.launchHome(phone, "pass11", true);
        ActivityController<AgreementToSignActivity> controller = Robolectric.buildActivity(AgreementToSignActivity.class).setup();
        AgreementToSignActivity list = controller.get();
        // Waits for both seeded agreements. The first row must show the first company's text.
        Backend.await(() -> rows(list) == 2);
        list.recyclerView.getChildAt(0).performClick();

        SignAgreementActivity sign = follow(SignAgreementActivity.class);
        assertTrue(((TextView) sign.findViewById(R.id.tv_agr_text)).getText().toString().contains("甲公司"));
        signWithDrawing(sign);
        Backend.await(sign::isFinishing);
        SignAgreementDoneActivity done = follow(SignAgreementDoneActivity.class);
        assertEquals(done.getString(R.string.sign_agreement_done), ((TextView) done.findViewById(R.id.tv_sign_done)).getText().toString());

        // The server must hold the signed status and a non-empty signature file for the first
        // agreement, while the second stays unsigned.
        JSONObject signed = agreement(first);
        assertEquals(CustomerServer.STATUS_SIGNED, signed.getIntValue("status"));
        assertTrue(server.fileData(signed.getString("signImages")).length > 0);
        assertEquals(CustomerServer.STATUS_UNSIGNED, agreement(second).getIntValue("status"));

        done.findViewById(R.id.btn_sign_done).performClick();
        assertTrue(done.isFinishing());
        // Pausing and resuming the list makes it load again, and then only the second agreement is
        // left.
        controller.pause().resume();
        Backend.await(() -> rows(list) == 1);
        assertEquals(second, (int) list.unsignedAdapter.signs.get(0).getId());

        // Mine's notice button opens the preview of signed agreements. It holds one image, the
        // signature file under AppConfig.fileBaseUrl, with the company as its caption.
        ImagePreviewActivity preview = signedAgreementsFromMine(home, ImagePreviewActivity.class);
        assertEquals(1, preview.images.size());
        assertEquals(AppConfig.fileBaseUrl + signed.getString("signImages"), preview.images.get(0).url);
        assertEquals("甲公司", preview.captionText.getText().toString());
    }

    private static <T extends Activity> T signedAgreementsFromMine(HomeActivity home, Class<T> screen) {
        // Clears earlier starts first, so the await below is met only by the screen the notice
        // button opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.notice_btn).performClick();
        // Uses peek, not get, so follow() can still pop and check the start.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    @Test
    public void withNoSignedAgreementMineShowsTheNoDataScreen() {
        server.addAgreement(phone, "甲公司", CustomerServer.STATUS_UNSIGNED);
        HomeActivity home = HomeActivityTest.launchHome(phone, "pass11", true);
        // With only unsigned agreements, Mine leads to the no-data screen instead of the preview.
        AgreementNoDataSignActivity none = signedAgreementsFromMine(home, AgreementNoDataSignActivity.class);
        assertEquals(none.getString(R.string.registered_successfully), ((TextView) none.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void aMissingSignatureIsRefused() {
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        // Saving an empty pad must show a toast and keep the pad open.
        pad.findViewById(R.id.tv_signature_save).performClick();
        assertEquals(pad.getString(R.string.sign_first), ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());

        draw(pad.findViewById(R.id.signature_view));
        // Clearing after a drawing counts as empty again and shows the hint.
        pad.findViewById(R.id.tv_signature_clear).performClick();
        assertEquals(View.VISIBLE, pad.hintView.getVisibility());
        // Resets toasts, so the next check cannot pass on the toast from the first save.
        ShadowToast.reset();
        pad.findViewById(R.id.tv_signature_save).performClick();
        assertEquals(pad.getString(R.string.sign_first), ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        // No result was set, so the sign screen would receive nothing.
        assertNull(shadowOf(pad).getResultIntent());
    }

    @Test
    public void aFailedSigningAnswers401012AndStays() {
        int id = server.addAgreement(phone, "甲公司", CustomerServer.STATUS_UNSIGNED);
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignAgreementActivity.class)
                .putExtra("data", new AgreementSign[]{JSON.toJavaObject(agreement(id), AgreementSign.class)});
        // The screen is built from a copy of the server's agreement. The server then cancels that
        // agreement before signing, so the sign request meets a changed status.
        SignAgreementActivity sign = Robolectric.buildActivity(SignAgreementActivity.class, intent).setup().get();
        server.setAgreementStatus(id, CustomerServer.STATUS_CANCELED);
        signWithDrawing(sign);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        // The server's message is shown, the screen stays open, no next screen starts, and the
        // server keeps the canceled status.
        assertEquals("协议状态已变更", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CustomerServer.STATUS_CANCELED, agreement(id).getIntValue("status"));
    }

    @Test
    public void agreementScreenListsTheCompanyLinksTheTextAndLeadsToSigning() {
        int id = server.addAgreement(phone, "甲公司", CustomerServer.STATUS_UNSIGNED);
        signIn();
        AgreementSign[] signs = {JSON.toJavaObject(agreement(id), AgreementSign.class)};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("data", signs);
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // Waits until the screen has built its adapter, then expects one row for the one agreement
        // passed.
        Backend.await(() -> screen.signAdapter != null);
        assertEquals(1, screen.signAdapter.getItemCount());

        screen.findViewById(R.id.tv_check_agreement).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link to the agreement text ends with the sign id as a query parameter.
        assertEquals("https://portal.example/oacust/index.html#/protocol/detail?signId=" + id, web.getStringExtra("web_url"));
        screen.findViewById(R.id.btn_show_sign).performClick();
        SignAgreementActivity sign = follow(SignAgreementActivity.class);
        // Show sign passes the same agreement on to the sign screen.
        assertEquals(id, (int) sign.signs[0].getId());

        // Adding 1000 to the id, for example 5 to 1005, names an agreement the server lacks. A
        // second screen built with it must toast that the agreement does not exist.
        signs[0].setId(id + 1000);
        AgreementActivity missing = Robolectric.buildActivity(AgreementActivity.class,
                new Intent(intent).putExtra("data", signs)).setup().get();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(missing.getString(R.string.agreement_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingMarksOnlyTheNoticeOfTheSignedAgreement() {
        int id = server.addAgreement(phone, "甲公司", CustomerServer.STATUS_UNSIGNED);
        // The notice's signIds is the agreement id with a 0 appended, so 7 gives 70. It points at
        // a different agreement whose id starts with the same digits.
        server.addNotice(phone, 2, "协议签约通知", "乙公司邀请您签署供货协议", "{\"signIds\":\"" + id + "0\"}");
        HomeActivity home = HomeActivityTest.launchHome(phone, "pass11", true);
        // Reads the notice fragment's list directly, so the waits below see its updates.
        List<Notice> notices = ((NoticeFragment) home.fragments[HomeActivity.TAB_NOTICE]).notices;
        Backend.await(() -> notices.size() == 2);
        // Clears the starts left from launching home before the sign flow begins.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignAgreementActivity.class)
                .putExtra("data", new AgreementSign[]{JSON.toJavaObject(agreement(id), AgreementSign.class)});
        SignAgreementActivity sign = Robolectric.buildActivity(SignAgreementActivity.class, intent).setup().get();
        signWithDrawing(sign);
        // the other agreement's notice is the newer one, so it would be marked first
        Backend.await(() -> AppConfig.STATUS_SIGNED.equals(notices.get(1).getBusinessStatus()));
        assertTrue(notices.get(0).getContent().startsWith("乙公司"));
        // The look-alike notice, first in the list, must stay unmarked.
        assertNull(notices.get(0).getBusinessStatus());
    }
}
