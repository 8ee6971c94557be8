/*
 * Drives the account screens end to end under Robolectric against the stub CustomerServer. Each
 * test gets a fresh server from Backend and a new LoginActivity. It types into fields by id,
 * clicks buttons and waits with Backend.await for asynchronous server work. Moves between screens
 * are checked by popping the next started intent from the application shadow, so each start must
 * be consumed in order. SMS codes are read back from the server, never guessed.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.customer.ui.BindPhoneActivity;
import com.selrilia.customer.ui.ChangePhoneActivity;
import com.selrilia.customer.ui.ForgetPwdActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.RegisterActivity;
import com.selrilia.customer.ui.RegisterDoneActivity;
import com.selrilia.customer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CustomerServer;

/** Registration, forgotten password, WeChat login with phone binding and phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    private CustomerServer server;
    private LoginActivity login;

    /**
     * Runs before each test, so accounts, codes and the login screen never carry over from one
     * test to the next.
     */
    @Before
    public void open() {
        server = Backend.fresh();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Pops the next intent the app started and checks that it targets cls. It then builds the
     * activity with that same intent, so the extras reach the new screen.
     */
    private static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Also pops the intent, so a later follow() or assertStarted sees the start that comes after
     * it.
     */
    private static void assertStarted(Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the phone, taps the code button and returns the code the server sent. */
    private String requestCode(Activity a, int button, String phone) {
        // The code request completes asynchronously, so this polls the server until it has
        // recorded a code for that phone.
        type(a, R.id.et_phone_number, phone);
        a.findViewById(button).performClick();
        Backend.await(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    private static void logIn(LoginActivity l, String phone, String password) {
        type(l, R.id.account_input, phone);
        type(l, R.id.password_input, password);
        // performClick toggles the checkbox, so each LoginActivity goes through this helper at
        // most once in these tests.
        l.findViewById(R.id.agree_checkbox).performClick();
        l.findViewById(R.id.login_btn).performClick();
        // A successful login shows as the screen finishing, and home must then be the next start.
        Backend.await(l::isFinishing);
        assertStarted(HomeActivity.class);
    }

    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPhoneRegistersWithTheServersCodeThenLogsIn() {
        String phone = Backend.newPhone();
        login.findViewById(R.id.register_txt).performClick();
        // Register is opened for a result with request code 516. The same request intent later
        // carries the result back.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(516, request.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
        type(register, R.id.et_sms_code, requestCode(register, R.id.sms_code, phone));
        type(register, R.id.et_pwd, "pw-1");
        type(register, R.id.et_confirm_pwd, "pw-1");
        register.findViewById(R.id.btn_register_now).performClick();
        Backend.await(register::isFinishing);
        // Hands register's result code and data back to login, whose account field must then hold
        // the new phone.
        shadowOf(login).receiveResult(request.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.account_input)).getText().toString());
        logIn(login, phone, "pw-1");
    }

    @Test
    public void registeredPhoneAndWrongCodeShowTheServersMessage() {
        String phone = Backend.newPhone();
        String other = Backend.newPhone();
        server.addAccount(phone, "pw", "Old");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone_number, phone);
        // The first request uses the registered phone and must end in the server's toast. The
        // second uses a fresh phone to get a real code.
        register.findViewById(R.id.sms_code).performClick();
        awaitToast("该手机号已注册");
        String code = requestCode(register, R.id.sms_code, other);
        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(register, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_pwd, "pw");
        type(register, R.id.et_confirm_pwd, "pw");
        register.findViewById(R.id.btn_register_now).performClick();
        awaitToast("验证码错误或已过期");
        assertFalse(register.isFinishing());
    }

    @Test
    public void knownPhoneResetsItsPasswordAndLogsInWithTheNewOne() {
        String phone = Backend.newPhone();
        String other = Backend.newPhone();
        server.addAccount(phone, "old-pw", "Forgetful");
        login.findViewById(R.id.forget_pwd_txt).performClick();
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        // An unknown phone is tried first to get the not-registered toast. The real reset then
        // uses the known phone.
        type(forget, R.id.et_phone_number, other);
        forget.findViewById(R.id.resend_layout).performClick();
        awaitToast("该手机号未注册");
        type(forget, R.id.et_sms_code, requestCode(forget, R.id.resend_layout, phone));
        type(forget, R.id.et_reset_pwd, "new-pw");
        type(forget, R.id.et_confirm_pwd, "new-pw");
        forget.findViewById(R.id.btn_confirm_pwd).performClick();
        Backend.await(forget::isFinishing);
        // The success toast must be the latest one once the screen has finished.
        assertEquals(forget.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "new-pw");
    }

    /** Plays the WeChat app: it answers the auth request through the SDK's message channel to WXEntryActivity. */
    private WXEntryActivity wechatReplies(String code) {
        login.findViewById(R.id.agree_checkbox).performClick();
        login.findViewById(R.id.wx_login_icon).performClick();
        // Builds the auth response the WeChat app would send back, with code as its auth code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token pair and the response content make this an SDK response message. follow() then
        // checks that it reached WXEntryActivity.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(login, args);
        WXEntryActivity entry = follow(WXEntryActivity.class);
        // Waits for the entry screen to finish before callers check what it started next.
        Backend.await(entry::isFinishing);
        return entry;
    }

    @Test
    public void wechatReplyForABoundAccountOpensHome() {
        String phone = Backend.newPhone();
        server.addAccount(phone, "pw", "Wx");
        // The reply code equals the value bound here, so this account is found and home opens with
        // no binding step.
        server.bindWeChat(phone, "wx-" + phone);
        wechatReplies("wx-" + phone);
        assertStarted(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatReplyForAnUnboundAccountBindsAPhoneThenOpensHome() {
        String phone = Backend.newPhone();
        // No account is bound to this code, so a phone must be bound. Afterwards the server must
        // store the code as that account's open id.
        wechatReplies("wx-" + phone);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        type(bind, R.id.et_sms_code, requestCode(bind, R.id.resend_layout, phone));
        bind.findViewById(R.id.btn_next_step).performClick();
        Backend.await(bind::isFinishing);
        assertStarted(HomeActivity.class);
        assertEquals("wx-" + phone, server.supplier(phone).getJSONObject("weChat").getString("openId"));
    }

    @Test
    public void changedPhoneLogsOutAndLogsInWithTheNewPhone() {
        String phone = Backend.newPhone();
        String other = Backend.newPhone();
        server.addAccount(phone, "pw-8", "Mover");
        logIn(login, phone, "pw-8");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(change, R.id.edt_change_phone_number, other);
        change.findViewById(R.id.resend_layout).performClick();
        Backend.await(() -> server.lastSmsCode(other) != null);
        type(change, R.id.edt_msg_code, server.lastSmsCode(other));
        // Waits for the screen's own code check to pass before next step is tapped.
        Backend.await(() -> change.codeVerified);
        // Keeps the current latest dialog, so the wait below can tell when a new one, the relogin
        // prompt, appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        change.findViewById(R.id.btn_next_step).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != loading);
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertTrue(relogin.isShowing());
        assertEquals(change.getString(R.string.change_phone_need_relogin), ((TextView) relogin.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button. Pressing it must end the screen and reopen
        // login.
        relogin.findViewById(android.R.id.button1).performClick();
        Backend.await(change::isFinishing);
        LoginActivity again = follow(LoginActivity.class);
        // The new login screen comes filled in with the new phone, and the old password still
        // works.
        assertEquals(other, ((EditText) again.findViewById(R.id.account_input)).getText().toString());
        logIn(again, other, "pw-8");
    }

    @Test
    public void registerDoneAnimationOpensHome() {
        Robolectric.buildActivity(RegisterDoneActivity.class).setup();
        // Advances the main looper's clock two seconds, so a start of home delayed by up to that
        // long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The data extra tells home that it came from registration.
        assertEquals("customer_register", home.getStringExtra("data"));
    }

    /** Types the new phone on the change screen, taps the code button and returns the code the server sent. */
    private String requestChangeCode(ChangePhoneActivity change, String phone) {
        type(change, R.id.edt_change_phone_number, phone);
        change.findViewById(R.id.resend_layout).performClick();
        Backend.await(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    @Test
    public void aNewNumberNeedsItsOwnCodeAfterAnotherWasVerified() {
        String phone = Backend.newPhone();
        server.addAccount(phone, "pw-9", "Mover");
        logIn(login, phone, "pw-9");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // First verifies a code for one new phone, so codeVerified is already true.
        type(change, R.id.edt_msg_code, requestChangeCode(change, Backend.newPhone()));
        Backend.await(() -> change.codeVerified);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the resend countdown
        // Requests a code for a second number but leaves the first number's code in the field, so
        // next step must reject it.
        requestChangeCode(change, Backend.newPhone());
        change.findViewById(R.id.btn_next_step).performClick();
        assertEquals(change.getString(R.string.t_verify_code_error), ShadowToast.getTextOfLatestToast());
    }
}
