/*
 * Checks the home screen's start-up behaviour: the privacy consent dialog, the forced update
 * download and install, no offer for the current version, and that Home and its tab fragments
 * survive rotation and recreation. launchHome logs in, sets the consent flag the test needs and
 * starts again through MainActivity, so Home opens as it would on a later launch. Each test gets a
 * new account from the shared server. After each test the server's latest version is set back to
 * 1.4.0 (code 140), not forced, which the no-update test expects not to be offered.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.data.prefs.factory.AppComponents;
import app.core.common.data.prefs.store.SharedPrefsStore;
import lib.common.util.AppUtil;
import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void start() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "pass41", "李四");
    }

    @After
    public void restoreVersion() {
        // The server outlives each test, so without this a forced version set here would reach
        // later tests.
        server.setLatestVersion("1.4.0", 140, false, "");
    }

    /** Logs in, then starts the app again from its launcher, as the next start after a login does. */
    static HomeActivity launchHome(String phone, String password, boolean agreed) {
        // The intent the login started is discarded; Home is reached through MainActivity below
        // instead.
        shadowOf(Backend.signIn(phone, password)).getNextStartedActivity();
        // The flag is written before MainActivity starts, so Home reads it when it is created.
        AppUtil.putBoolean(RuntimeEnvironment.getApplication(), "agree_privacy_agreement", agreed);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A signed-in user goes from MainActivity straight to Home.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void consentAgreedLetsTheUserStayRefusedClosesTheApp() {
        HomeActivity home = launchHome(phone, "pass41", false);
        // Consent is not yet given, so the latest dialog is the privacy one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.privacy_dialog_message), message(dialog));
        // The positive button stores consent, and Home stays open.
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(AppUtil.getBoolean(home, "agree_privacy_agreement"));
        assertFalse(home.isFinishing());

        AppUtil.putBoolean(home, "agree_privacy_agreement", false);
        // With the flag cleared, a second Home shows the dialog again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The negative button leaves the flag false and finishes that Home.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertFalse(AppUtil.getBoolean(home, "agree_privacy_agreement"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsTheServersFileAndStartsTheInstaller() throws Exception {
        // Set before launch, so the check on start sees version 150 as forced.
        server.setLatestVersion("1.5.0", 150, true, "修复问题");
        HomeActivity home = launchHome(phone, "pass41", true);
        // A progress dialog shows while the check runs; the wait ends once the latest dialog is
        // the update dialog.
        Backend.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.update_dialog_message, "1.5.0", "修复问题"), message(dialog));
        // A forced update offers no negative button.
        assertFalse(dialog.findViewById(android.R.id.button2) != null);

        dialog.findViewById(android.R.id.button1).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        // The download runs in the background, and the installer is started on the application,
        // not on Home.
        Backend.await(() -> (install[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        // The dialog shown during the download is gone once the installer starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.selrilia.customer.fileProvider", install[0].getData().getAuthority());
        File apk = new File(home.getExternalFilesDir(null), "customer-1.5.0.apk");
        // The FileProvider URI maps the external files folder to external_files, giving
        // /external_files/customer-1.5.0.apk.
        assertEquals("/external_files/" + apk.getName(), install[0].getData().getPath());
        // The saved file holds the bytes the server served for version 1.5.0.
        assertArrayEquals("customer 1.5.0".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void homeAndItsTabsSurviveARotation() {
        Backend.signIn(phone, "pass41");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Configuration turned = new Configuration(home.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping width and height in dp and setting landscape makes the change look like a real
        // rotation.
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = home.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(turned);
        // The same instance means Home handled the change itself instead of being recreated.
        assertSame(home, controller.get());
        assertTrue(home.fragments[HomeActivity.TAB_H5].isVisible());
    }

    @Test
    public void theSameVersionIsNotOffered() {
        HomeActivity home = launchHome(phone, "pass41", true);
        // The wait ends once the update check has written check_date into the preference store.
        Backend.await(() -> ((SharedPrefsStore) AppComponents.getStore(home)).preferences.contains("check_date"));
        // Every dialog shown so far is a progress dialog, so no update was offered.
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> d instanceof ProgressDialog));
    }

    @Test
    public void aRecreatedHomeShowsOneSetOfTabs() {
        Backend.signIn(phone, "pass41");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.recreate().get();
        // Exactly four fragments after recreate means the restored tabs were not added a second
        // time.
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
        assertTrue(home.fragments[HomeActivity.TAB_H5].isVisible());
    }
}
