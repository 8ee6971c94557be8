/*
 * End-to-end login tests against the CustomerServer returned by Backend.fresh(), with an account
 * added under a new phone number before each test. nextScreen reads the intent Robolectric
 * recorded as the next one an activity started, and launch builds MainActivity to see where a cold
 * start goes. The tests follow a good login that stores token and name, a wrong password that
 * shows the server's message, and expired sessions that send Home back to Login, after which a
 * pushed notice fetched on the login screen must start nothing more.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.MainActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lib.common.util.AppUtil;
import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void start() {
        server = Backend.fresh();
        // phone is assigned inside the call, so the field holds the number before addAccount uses
        // it.
        server.addAccount(phone = Backend.newPhone(), "pass31", "张三");
    }

    /**
     * Returns null when nothing was started; getNextStartedActivity also removes the intent it
     * returns, so two calls on one activity see different starts.
     */
    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The launcher's choice between Home and Login depends only on what the earlier steps stored.
     */
    private static String launch() {
        return nextScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void knownUserLogsInAndTheNextStartGoesStraightHome() {
        LoginActivity login = Backend.signIn(phone, "pass31");
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        assertFalse(AppUtil.getToken(login).isEmpty());
        assertEquals("张三", AppUtil.getUserName(login));
        // The stored login survives the login screen, so a new launch skips Login and goes to
        // Home.
        assertEquals(HomeActivity.class.getName(), launch());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Backend.signIn(phone, "wrong");
        // Together with the next assertion, the toast must begin with the failure prefix and carry
        // more text after it, the part taken from the server's answer.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.login_fail_tips)));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > login.getString(R.string.login_fail_tips).length());
        assertEquals(null, nextScreen(login));
    }

    @Test
    public void anUnauthorizedAnswerLogsOutToLogin() {
        Backend.signIn(phone, "pass31");
        // Sessions issued so far stop being accepted, so the next authorized request gets an
        // unauthorized answer.
        server.expireSessions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        // Opening the Mine tab sends a request with the expired session; Home finishing is the
        // sign that the logout ran.
        Backend.await(() -> home.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen(home));
        // The stored login was cleared, so a cold start now lands on Login.
        assertEquals(LoginActivity.class.getName(), launch());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(home, LoginActivity.class)).setup().get();
        // Earlier starts and logs are cleared so the checks below see only what the push causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowLog.reset();
        // a pushed notice fetched with the expired session while the login screen shows opens no second one
        PushAgent.getInstance(login).receive("{\"action\":\"add\",\"noticeId\":\"1\"}");
        // Waiting for the logged 401 proves the notice fetch ran and failed before the screen is
        // checked.
        Backend.await(() -> ShadowLog.getLogsForTag("NoticeLogic").stream().anyMatch(log -> log.msg.contains("HTTP 401")));
        // Runs anything the failure posted to the main thread, so a late start of Login would
        // already be recorded.
        ShadowLooper.idleMainLooper();
        assertEquals(null, nextScreen(login));
        assertFalse(login.isFinishing());
    }
}
