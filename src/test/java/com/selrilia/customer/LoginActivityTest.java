/*
 * Robolectric tests of the login screen's own input checks, with a new LoginActivity set up before
 * each test. Two tests fill fields through type, click the login button and compare the latest
 * toast with a string resource. The third clicks the eye layout twice and checks the password
 * field's transformation method and the show icon after each click.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.selrilia.customer.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt before every test, so typed text and the visibility toggle never carry over between
     * tests.
     */
    private LoginActivity login;

    @Before
    public void open() {
        // setup() runs create, start and resume, so the layout is inflated before any findViewById
        // call.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        // Only the account is typed, so the password stays empty and the empty-field check is the
        // one that fires.
        type(R.id.account_input, "13800000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_accoutn_password_empty_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementMustBeTicked() {
        // Both fields are filled but the agreement is never ticked, so the click reaches the
        // agreement check instead.
        type(R.id.account_input, "13800000000");
        type(R.id.password_input, "secret");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.agreement_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        EditText password = login.findViewById(R.id.password_input);
        View eye = login.findViewById(R.id.password_visible_layout);
        // The order matters: the first click from a fresh screen must give
        // PasswordTransformationMethod with the icon shown, and the second must switch to
        // HideReturnsTransformationMethod with the icon gone.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, login.findViewById(R.id.show_password_icon).getVisibility());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(View.GONE, login.findViewById(R.id.show_password_icon).getVisibility());
    }
}
