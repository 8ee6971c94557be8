/*
 * Robolectric tests drive the settings, About, plain web page and H5 activities against a customer
 * server, signing in before each test. Helpers take the next started intent, build activities,
 * send a web view's client and chrome client the callbacks a real page load would, and call the
 * JavaScript bridges from a background thread as a page does. The tests check that settings and
 * About rows open their screens and reach the server. They check that logout, token expiry or
 * account deletion lead to login now and on the next start. They also check that headers and
 * location go only to the app's own origin and that no view allows mixed content.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.ui.AboutActivity;
import com.selrilia.customer.ui.ChangePhoneActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.MainActivity;
import com.selrilia.customer.ui.SettingActivity;
import com.selrilia.customer.ui.WebViewActivity;
import com.selrilia.customer.ui.h5.H5Activity;
import com.selrilia.customer.ui.h5.H5NewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppConfig;
import app.h5.ui.H5Fragment;
import lib.common.util.AppUtil;
import stubs.server.CustomerServer;

/** Settings, About, web pages and the H5 bridge. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndH5Test {

    /**
     * Set up anew by signIn for each test; tests change its state (latest version, WeChat binding,
     * sessions) and query it to see what the app did.
     */
    private CustomerServer server;
    /**
     * The signed-in account's phone; the bridges must report it as the Qhc-PId header.
     */
    private String phone;

    @Before
    public void signIn() {
        // Order matters: the server must exist before the account is added, and the account before
        // the app signs in with it.
        server = Backend.fresh();
        phone = Backend.newPhone();
        server.addAccount(phone, "pw", "Setter");
        Backend.signIn(phone, "pw");
        // Sign-in can start activities of its own; clearing the queue means next() in a test sees
        // only what that test started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Pops the head of the started-activity queue, so each call consumes one start and two checks
     * need two starts.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so views and web view settings exist when the
        // test reads them; a null intent is allowed.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void assertLoginNowAndOnNextStart() {
        // Logout finishes asynchronously, so this waits until some activity has been queued before
        // popping it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // A cold start of MainActivity must also route to login, which shows the session was
        // cleared and not merely that the screen changed.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** What Android's web view tells its client when a page starts loading. */
    private static void pageStarted(WebView web, String url) {
        // The bridges judge the origin by the last started URL, so tests call this before asking
        // for headers; the favicon argument is null.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    private static boolean locationAllowed(WebView web, String origin) {
        // A lambda cannot assign a local, hence the array; if the chrome client never invokes the
        // callback the result stays false and counts as denied.
        boolean[] allowed = {false};
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> allowed[0] = allow);
        return allowed[0];
    }

    /** Calls the bridge as a page does: on the web view's background thread. */
    private static void fromPage(Runnable call) throws Exception {
        // get() blocks until the bridge call returns and rethrows anything it threw, wrapped in
        // ExecutionException, so a bridge error fails the test.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task, "JavaBridge").start();
        task.get();
    }

    /** Like Android's web view, throws when used off the main thread. */
    private static class MainThreadWebView extends WebView {
        MainThreadWebView(Context context) {
            super(context);
        }

        private static void check() {
            // On a thread with no looper, such as the one fromPage starts, myLooper() is null,
            // which never equals the main looper, so the call throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
        }

        @Override
        public boolean canGoBack() {
            check();
            return super.canGoBack();
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            check();
            super.evaluateJavascript(script, callback);
        }
    }

    /** The status of a call to the server made with the page's headers. */
    private int callWith(JSONObject headers) throws IOException {
        // A real HTTP request to the server, so the result shows whether the server itself accepts
        // the headers: 200 accepted, 401 rejected.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/customer/app/supplier/getCurrentSupplier").openConnection();
        c.setRequestMethod("POST");
        // Each header value is cast to String, so a non-string value in the object throws
        // ClassCastException.
        headers.forEach((k, v) -> c.setRequestProperty(k, (String) v));
        return c.getResponseCode();
    }

    @Test
    public void homeShowsThePortalTabAndFromMineSettingsOpensWithItsRows() {
        HomeActivity home = HomeActivityTest.launchHome(phone, "pw", true);
        // The portal tab loads its page as soon as home starts, before any tab is touched.
        assertEquals("https://portal.example/oacust/index.html", shadowOf((WebView) home.findViewById(R.id.web_view)).getLastLoadedUrl());
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.setting_btn).performClick();
        // The settings button only queues an intent; opening it here gives real rows to click.
        SettingActivity setting = open(SettingActivity.class, next());
        setting.findViewById(R.id.rl_change_phone).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), next().getComponent().getClassName());
        setting.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksOpenServiceAndPrivacyPages() {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals(about.getString(R.string.app_about_version, "1.4.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        TextView links = about.findViewById(R.id.tv_about_agreement);
        // Spans come back in text order; the loop pairs the first with the service URL and the
        // second with the privacy URL.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] urls = {AppConfig.serviceUrl, AppConfig.privacyUrl};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent intent = next();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            WebViewActivity page = open(WebViewActivity.class, intent);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void checkUpdateAnswersUpToDateOrOffersTheServersVersion() {
        AboutActivity about = open(AboutActivity.class, null);
        about.findViewById(R.id.rl_update).performClick();
        // Before the server is changed, its latest version matches the app's 1.4.0 from above, so
        // the check answers with a toast, not a dialog.
        Backend.await(() -> about.getString(R.string.update_is_latest).equals(ShadowToast.getTextOfLatestToast()));
        server.setLatestVersion("1.5.0", 150, false, "新功能");
        try {
            // Recorded so the wait below needs a new dialog and cannot pass on one left from
            // earlier.
            Dialog before = ShadowDialog.getLatestDialog();
            about.findViewById(R.id.rl_update).performClick();
            Backend.await(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals(about.getString(R.string.update_dialog_message, "1.5.0", "新功能"),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // In a finally block so the server again reports 1.4.0 as latest even when the
            // assertion fails.
            server.setLatestVersion("1.4.0", 140, false, "");
        }
    }

    @Test
    public void unbindWeChatReachesTheServerAndAFailureIsShown() {
        // Three clicks, three outcomes: the first unbinds and clears the server's weChat field;
        // the second finds nothing bound and shows the server's message; after sessions expire the
        // generic failure toast shows.
        server.bindWeChat(phone, "wx-open-1");
        SettingActivity setting = open(SettingActivity.class, null);
        setting.findViewById(R.id.rl_unbind_wechat).performClick();
        Backend.await(() -> setting.getString(R.string.unbind_wechat_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.supplier(phone).get("weChat"));
        setting.findViewById(R.id.rl_unbind_wechat).performClick();
        Backend.await(() -> "未绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        server.expireSessions();
        setting.findViewById(R.id.rl_unbind_wechat).performClick();
        Backend.await(() -> setting.getString(R.string.tip_operate_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logOutAfterConfirmingReturnsToLoginAndTheNextStartShowsLogin() throws IOException {
        SettingActivity setting = open(SettingActivity.class, null);
        JSONObject headers = new JSONObject();
        // The token is captured before logout so the same headers can be replayed afterwards.
        headers.put("Authorization", AppUtil.getToken(setting));
        assertEquals(200, callWith(headers));
        setting.findViewById(R.id.btn_logout).performClick();
        // In this dialog button2 is the one that confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertLoginNowAndOnNextStart();
        assertTrue(setting.isFinishing());
        // The old token now gets 401, so logout ended the session on the server, not only in the
        // app.
        assertEquals(401, callWith(headers));
    }

    @Test
    public void h5BridgeGivesTheHeadersWithTheTokenAndClosesThePage() throws IOException {
        String url = "https://portal.example/oacust/index.html#/bill/billList";
        H5Activity h5 = open(H5Activity.class, new Intent().putExtra("web_url", url));
        WebView web = h5.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Without a started page from the app's own origin, getHeaders would give nothing.
        pageStarted(web, url);
        H5Activity.JsInteraction android = (H5Activity.JsInteraction) shadowOf(web).getJavascriptInterface("android");
        JSONObject headers = JSON.parseObject(android.getHeaders());
        assertEquals(phone, headers.getString("Qhc-PId"));
        assertEquals(200, callWith(headers));
        // the back key goes to the page first; the page handles it, so the screen stays
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:phoneBackButtonListener()", shadowOf(web).getLastEvaluatedJavascript());
        // The page answers "true", meaning it handled the back press itself.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse(h5.isFinishing());
        // h5Finish closes the page directly, without any back-key round trip.
        android.h5Finish();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void tokenExpireOrAccountDeletionInAPageLogsTheUserOut() {
        H5Activity h5 = open(H5Activity.class, new Intent().putExtra("web_url", "https://portal.example/oacust/index.html"));
        ((H5Activity.JsInteraction) shadowOf((WebView) h5.findViewById(R.id.webview)).getJavascriptInterface("android")).tokenExpire();
        assertTrue(h5.isFinishing());
        assertLoginNowAndOnNextStart();

        // Signing in again and clearing the queue lets the second half start from the same state
        // as the first.
        Backend.signIn(phone, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        H5NewActivity page = open(H5NewActivity.class, new Intent().putExtra("web_url", "https://portal.example/oacust/index.html"));
        ((H5NewActivity.H5JsInterface) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android"))
                .h5CallBack("log_off_success", "{}");
        assertTrue(page.isFinishing());
        assertLoginNowAndOnNextStart();
    }

    @Test
    public void theTokenAndTheLocationGoOnlyToTheAppsOwnPages() {
        String own = "https://portal.example/oacust/index.html", other = "https://other.example/";
        H5Activity h5 = open(H5Activity.class, new Intent().putExtra("web_url", own));
        WebView web = h5.findViewById(R.id.webview);
        H5Activity.JsInteraction bridge = (H5Activity.JsInteraction) shadowOf(web).getJavascriptInterface("android");
        pageStarted(web, own);
        assertNotNull(bridge.getHeaders());
        // The same bridge object stops giving headers once a page of another origin starts, so the
        // check follows each navigation rather than the first URL.
        pageStarted(web, other);
        assertNull(bridge.getHeaders());

        // Opened directly on a foreign URL, the newer page never gives headers.
        H5NewActivity page = open(H5NewActivity.class, new Intent().putExtra("web_url", other));
        WebView pageWeb = page.findViewById(R.id.web_view);
        pageStarted(pageWeb, other);
        assertNull(((H5NewActivity.H5JsInterface) shadowOf(pageWeb).getJavascriptInterface("android")).getHeaders());

        WebView tab = HomeActivityTest.launchHome(phone, "pw", true).findViewById(R.id.web_view);
        H5Fragment.JsBridge tabBridge = (H5Fragment.JsBridge) shadowOf(tab).getJavascriptInterface("android");
        pageStarted(tab, own);
        assertEquals(phone, JSON.parseObject(tabBridge.getHeaders()).getString("Qhc-PId"));
        // The portal tab grants location to its own origin and, after navigating away, refuses the
        // other one.
        assertTrue(locationAllowed(tab, "https://portal.example/"));
        pageStarted(tab, other);
        assertNull(tabBridge.getHeaders());
        assertFalse(locationAllowed(tab, other));
    }

    @Test
    public void pagesLoadNoPlainHttpContentAndTheFilePageReadsNoOtherOrigin() {
        // web_type 2 with a file asset page; such a page must not be allowed to read other origins
        // through file URLs.
        WebViewActivity pdf = open(WebViewActivity.class, new Intent().putExtra("web_url", "file:///android_asset/pdf.html?x").putExtra("web_type", 2));
        WebSettings pdfSettings = ((WebView) pdf.findViewById(R.id.webview)).getSettings();
        assertFalse(pdfSettings.getAllowUniversalAccessFromFileURLs());
        Intent portal = new Intent().putExtra("web_url", "https://portal.example/oacust/index.html");
        WebView[] views = {pdf.findViewById(R.id.webview), open(H5Activity.class, portal).findViewById(R.id.webview),
                open(H5NewActivity.class, portal).findViewById(R.id.web_view), HomeActivityTest.launchHome(phone, "pw", true).findViewById(R.id.web_view)};
        int[] modes = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            modes[i] = views[i].getSettings().getMixedContentMode();
        }
        int never = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        // All four kinds of web view must refuse plain HTTP content inside HTTPS pages.
        assertArrayEquals(new int[]{never, never, never, never}, modes);
    }

    @Test
    public void thePortalTabsBridgeGoesBackAndTellsThePageOnTheMainThread() throws Exception {
        HomeActivity home = HomeActivityTest.launchHome(phone, "pw", true);
        H5Fragment tab = (H5Fragment) home.fragments[HomeActivity.TAB_H5];
        // The bridge is taken from the original view; swapping in the checking view afterwards
        // makes any web view use from the bridge thread throw.
        H5Fragment.JsBridge bridge = (H5Fragment.JsBridge) shadowOf(tab.webView).getJavascriptInterface("android");
        tab.webView = new MainThreadWebView(home);
        // With history to go back to, the bridge can be seen going back instead of leaving.
        shadowOf(tab.webView).setCanGoBack(true);
        fromPage(() -> bridge.h5CallBack("sign_success", "{}"));
        fromPage(bridge::h5Finish);
        // The bridge hands its work to the main thread, so the test waits for it; after both calls
        // exactly one goBack has happened.
        Backend.await(() -> shadowOf(tab.webView).getGoBackInvocations() == 1);
        assertEquals("javascript:newNotifyMessageArrivedListener()", shadowOf(tab.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPhotoTakenForAPageReachesItWhole() throws Exception {
        // Granted up front so opening the camera needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        H5NewActivity page = open(H5NewActivity.class, new Intent().putExtra("web_url", "https://portal.example/oacust/index.html"));
        WebView web = page.findViewById(R.id.web_view);
        // Holds the URIs the chooser returns; it stays null until the page answers.
        Uri[][] chosen = new Uri[1][];
        // Image type with capture enabled makes the page start the camera for a result rather than
        // a file picker.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        byte[] photo = {1, 2, 3, 4, 5};
        // Writes the bytes the camera would have saved at the path the page chose.
        try (FileOutputStream out = new FileOutputStream(page.photoPath)) {
            out.write(photo);
        }
        // The result carries no data intent, so the page must read the photo from its own path.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.await(() -> chosen[0] != null);
        // The returned URI names a file under the app's files directory, and its bytes must equal
        // all five written.
        assertArrayEquals(photo, Files.readAllBytes(new File(page.getFilesDir(), chosen[0][0].getLastPathSegment()).toPath()));
    }
}
