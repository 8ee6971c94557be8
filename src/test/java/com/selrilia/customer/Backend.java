package com.selrilia.customer;

import android.widget.EditText;

import com.selrilia.customer.ui.LoginActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CustomerServer;

/**
 * The backend replacement shared by the tests of one JVM, and a fresh logic registry per test:
 * Robolectric gives each test a new Application and data folder while the app keeps its logics in statics.
 */
public final class Backend {

    /**
     * There is one server per JVM, and every test shares its accounts, so each test needs phone
     * numbers not used before.
     */
    public static final CustomerServer server = new CustomerServer();

    private static int phones;

    static {
        try {
            // This runs once, at class load, so the base URL is set before the app first reads it.
            System.setProperty("app.base.url", server.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() {
    }

    public static CustomerServer fresh() {
        // These statics outlive each test's Application; clearing them makes the app build new
        // ones for the current test.
        clear("app.common.base.BaseHelper", "instance");
        clear("base.ui.BaseLogicActivity", "builder");
        clear("app.account.NoticeLogic", "instance");
        try {
            // FileProvider caches each authority's roots, which lie in the previous test's data folder
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * A phone number no account of the shared server uses yet.
     */
    public static String newPhone() {
        // The counter is per JVM: the first call gives 13700000001, the second 13700000002.
        return String.format("137%08d", ++phones);
    }

    /**
     * Logs in through the real LoginActivity; returns it once it has started Home and finished, or shown a failure.
     */
    public static LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText(phone);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        // performClick toggles the box, so this relies on it starting unchecked and lets the app's
        // own listener run.
        login.findViewById(R.id.agree_checkbox).performClick();
        // Only a toast newer than this one counts as the login failure.
        android.widget.Toast before = ShadowToast.getLatestToast();
        login.findViewById(R.id.login_btn).performClick();
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != before);
        return login;
    }

    /**
     * Runs the paused main looper until the condition holds (background work posts back to it), at most 10 s.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the main looper is paused and advances no time
        // by itself.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The pause lets background threads reach the point where they post back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null target because the fields are static.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
