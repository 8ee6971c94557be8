/*
 * Hosts a web page in a WebView and links it to the app. It loads the URL passed as the "web_url"
 * extra and injects a JavaScript object named "android" that hands out request headers and handles
 * logout and close requests. It also answers the page's geolocation and file-chooser prompts. File
 * picking runs in steps that share state: the chrome client stores the page's callback and sets
 * pendingAction, a permission check follows, allPermissionsGranted starts the camera or album, and
 * onActivityResult passes the chosen file through processPickedFile back to the page.
 */
package com.selrilia.customer.ui.h5;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import support.text.StringUtils;

import lib.common.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.selrilia.customer.R;
import com.selrilia.customer.ui.LoginActivity;

import app.AppConfig;
import app.permission.PermissionBaseActivity;
import app.customer.view.NoticeView;

import base.util.HeaderProvider;
import app.module.customer.util.PhotoPicker;
import app.main.customer.util.FileUtils;
import app.customer.common.async.task.Task;
import app.main.common.util.Logger;

import java.io.File;
import java.util.Map;

public class H5NewActivity extends PermissionBaseActivity {

    private static final String TAG = "H5Activity";
    /**
     * Message code that carries a progress update from the chrome client to handleStateMessage.
     */
    private static final int UPDATE_PROGRESS = 1;

    public WebView webView;
    /**
     * Chooser callback the page is waiting on; every shown path that finishes a pick passes it a
     * result, either a URI array or null, and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public final PageUrlClient pageClient = new PageUrlClient();
    public PhotoPicker imagePicker;
    /**
     * File the camera writes to; set when a capture chooser opens and read again in
     * onActivityResult for request code 256.
     */
    public String photoPath;

    /**
     * Says what the next permission result is for: 0 camera capture, 1 album pick, 2 the location
     * check started in init, and -1 before any of these.
     */
    public int pendingAction = -1;

    public AMapLocationClient locationClient;
    public ProgressBar progressBar;
    /**
     * Highest load percentage seen so far, capped at 100; written by the chrome client and read
     * when the progress message is handled.
     */
    public int progress;
    public NoticeView signLogic;

    /**
     * 处理图片文件,供WebView使用
     */
    public final void processPickedFile(String path) {

        // Copies the picked image into the app's files directory and then hands the page a content
        // URI for the copy; a missing source file or a failed copy answers the page with null
        // instead.
        File uploadFile = new File(path);
        if (uploadFile != null && uploadFile.exists()) {
            Logger.i(TAG, "upload file exists:" + uploadFile.exists());

            FileUtils.execute(new Task() {
                @Override
                public void run() {
                    // The destination name is the same each time, so a later pick replaces the
                    // earlier copy.
                    String dstPath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "upload_" + ".jpg";
                    File copy = AppUtil.copyFile(path, dstPath);
                    if (copy != null) {
                        // Checked again inside the task because the callback may have been
                        // answered and cleared by the time the copy finishes.
                        if (filePathCallback == null) {
                            return;
                        }
                        // FileProvider turns the private file into a content URI the WebView can
                        // read; the authority, package name plus ".fileProvider", must match a
                        // provider declared for the app, or getUriForFile throws.
                        Uri uploadUri = FileProvider.getUriForFile(H5NewActivity.this, getPackageName() + ".fileProvider", copy);
                        Uri[] results = new Uri[1];
                        results[0] = uploadUri;
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    } else {
                        Logger.w(TAG, "none");
                        if (filePathCallback == null) {
                            return;
                        }
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            });
        } else {
            Logger.w(TAG, "none");
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Resumes whichever step set pendingAction. On grant, 0 opens the camera with request code 256
     * only if photoPath is set, and 1 opens the album with 257. On refusal, 2 closes the activity
     * because location was refused at start-up, and any other action answers the waiting page with
     * null so its request is finished.
     */
    @Override
    public void allPermissionsGranted(boolean isGrant) {
        if (isGrant) {
            if (pendingAction == 0 && StringUtils.isNotBlank(photoPath)) {
                imagePicker.takePhoto(this, new File(photoPath), 256);
            } else if (pendingAction == 1) {
                imagePicker.pickFromAlbum(257);
            }
        } else {
            if (pendingAction == 2) {
                finish();
            } else {
                if (filePathCallback == null) {
                    return;
                }
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }


    /**
     * Chrome client that answers the page's geolocation, file chooser and progress events for this
     * activity.
     */
    public class H5ChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Only origins that AppConfig.isAppUrl accepts get location; every other origin is
            // refused.
            callback.invoke(origin, AppConfig.isAppUrl(origin), false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.w(TAG, "openFileChooser 4");
            // A chooser still waiting is answered with null before the new one is stored, so an
            // earlier request is closed rather than left pending.
            if (H5NewActivity.this.filePathCallback != null) {
                H5NewActivity.this.filePathCallback.onReceiveValue(null);
                H5NewActivity.this.filePathCallback = null;
            }
            H5NewActivity.this.filePathCallback = filePathCallback;

            Logger.i(TAG, fileChooserParams.toString());
            // A capture-enabled request, such as an input with the capture attribute, goes to the
            // camera after the camera permission check; any other request goes to the album after
            // the storage check. Returning true tells the WebView that the app will answer the
            // callback itself.
            if (fileChooserParams.isCaptureEnabled()) {
                pendingAction = 0;
                if (imagePicker == null) {
                    imagePicker = new PhotoPicker(H5NewActivity.this, H5NewActivity.this);
                }
                photoPath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "tmp_" + ".jpg";
                Logger.i(TAG, "onShowFileChooser uri : " + photoPath);
                // The outcome arrives in allPermissionsGranted, which reads pendingAction 0 and
                // starts the camera with photoPath.
                checkSelfPermission(mPermissionModelsCamera);
            } else {
                pendingAction = 1;
                if (imagePicker == null) {
                    imagePicker = new PhotoPicker(H5NewActivity.this, H5NewActivity.this);
                }
                checkSelfPermission(mPermissionModelsStorage);
            }

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.i(TAG, "webView onProgressChanged: " + newProgress);
            
            // Progress is only ever raised and then capped at 100: reports of 10, 70 and 30 leave
            // it at 70.
            if(newProgress >= progress){
                progress = newProgress;
            }
            if(progress > 100){
                progress = 100;
            }
            // The bar is not set here; handleStateMessage picks up the stored progress when this
            // message arrives.
            sendEmptyMessage(UPDATE_PROGRESS);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Animates the bar from its current value to progress over 1000 ms, easing in and out; once
     * progress reaches 100 the bar is hidden.
     */
    @Override
    public void handleStateMessage(Message message) {
        if (message.what == UPDATE_PROGRESS) {
            final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animation.setDuration(1000);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.start();
            
            if (progress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public class H5JsInterface {

        @JavascriptInterface
        public String getHeaders() {
            Logger.i(TAG, "JsInteraction getHeaders.");
            // Headers go only to a page whose pageUrl in the page client passes
            // AppConfig.isAppUrl; any other page gets null.
            if (!AppConfig.isAppUrl(pageClient.pageUrl)) {
                return null;
            }
            // Adds the login token as Authorization and the account as Qhc-PId to the map from
            // HeaderProvider, then returns the map as a JSON object string.
            Map<String, String> headers = HeaderProvider.getInstance().getHeaders();
            
            String token = AppUtil.getToken(H5NewActivity.this);
            headers.put("Authorization", token);
            headers.put("Qhc-PId", AppUtil.getAccount(H5NewActivity.this));
            return JSON.toJSONString(headers);
        }

        /**
         * Called by the page when the token is no longer valid. It clears the login state and the
         * privacy-agreement flag, opens the login screen, then calls finishAllActivity.
         */
        @JavascriptInterface
        public void tokenExpire() {
            Logger.i(TAG, "JsInteraction tokenExpire.");
            AppUtil.setLoginState(H5NewActivity.this, false);
            AppUtil.putBoolean(H5NewActivity.this,"agree_privacy_agreement",false);
            Intent intent = new Intent(H5NewActivity.this, LoginActivity.class);
            startActivity(intent);
            finishAllActivity("");
        }

        @JavascriptInterface
        public void h5Finish() {
            Logger.i(TAG, "JsInteraction h5Finish.");
            finish();
        }

        /**
         * Dispatches page events by type, ignoring case: sign_success notifies signLogic, and
         * log_off_success runs the same logout steps as tokenExpire. The json argument is only
         * logged, and other types are ignored.
         */
        @JavascriptInterface
        public void h5CallBack(String type, String json) {
            Logger.i(TAG, "JsInteration h5CallBack. type=" + type + ", json=" + json);
            if ("sign_success".equalsIgnoreCase(type)) {
                signLogic.notifySignSuccess();

            } else if ("log_off_success".equalsIgnoreCase(type)) {
                AppUtil.setLoginState(H5NewActivity.this, false);
                AppUtil.putBoolean(H5NewActivity.this,"agree_privacy_agreement",false);
                Intent intent = new Intent(H5NewActivity.this, LoginActivity.class);
                startActivity(intent);
                finishAllActivity("");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427374;
    }

    /**
     * signLogic is looked up here and must be set before the page can report sign_success.
     */
    @Override
    public void initLogics() {
        signLogic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }


    @Override
    public void init() {
        // Sizes the v_top spacer to the platform's status_bar_height dimension.
        Resources resources = getResources();
        int statusBarHeight = resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android"));
        findViewById(R.id.v_top).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        Logger.i(TAG, "JsInteration start.");
        String url;
        // getStringExtra returns null for a missing extra, so only an exception while reading the
        // intent reaches the catch and closes the activity.
        try {
            url = getIntent().getStringExtra("web_url");
        } catch (Exception e) {
            Logger.e(TAG, "getStringExtra failed.", e);
            finish();
            return;
        }

        webView = findViewById(2131231535);
        try {
            // Location help for the page is optional: if the client cannot be created or started,
            // the error is logged and the page still loads.
            locationClient = new AMapLocationClient(this);
            locationClient.startAssistantLocation(webView);
        } catch (Exception e) {
            Logger.e(TAG, "location client failed.", e);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Text zoom is fixed at 100% so the page does not scale with the system font size setting.
        webSettings.setTextZoom(100);

        webView.clearHistory();
        WebSettings settings = webView.getSettings();
        // Each load bypasses the HTTP cache; DOM storage stays on for page scripts while the Web
        // SQL database is off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);

        webView.setWebChromeClient(new H5ChromeClient());
        webView.setWebViewClient(pageClient);
        // Mixed content is blocked: a secure page may not load insecure subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Registered before loadUrl so that the first page loaded already sees window.android.
        webView.addJavascriptInterface(new H5JsInterface(), "android");
        Logger.i(TAG, "webView loadUrl: " + url);
        webView.loadUrl(url);

        progressBar=findViewById(2131231076);

        // pendingAction 2 marks this permission request as the start-up location check, so a
        // refusal closes the activity.
        pendingAction = 2;
        checkSelfPermission(mPermissionModelsLocation);
    }

    /**
     * Finishes a pick started by the chooser: 256 is the camera result at photoPath, and 257 is an
     * album result whose content URI FileUtils.getPath turns into a file path. An album result
     * without data, an unknown code or a cancelled activity answers the page with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    Logger.i(TAG, "take_photo.");
                    processPickedFile(photoPath);
                    break;
                case 257:
                    Logger.i(TAG, "album_pick.");
                    if (data == null || data.getData() == null) {
                        Logger.i(TAG, "data.getData()==null.");
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                        break;
                    }
                    String picPath = FileUtils.getPath(this, data.getData());
                    processPickedFile(picPath);
                    break;
                default:
                    Logger.w(TAG, "none");
                    if (filePathCallback == null) {
                        return;
                    }
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    break;
            }
        } else {
            Logger.w(TAG, "none");
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Steps back through the WebView history first and leaves the activity only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        Logger.i(TAG, "onBackPressed");
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops and releases the location client, then blanks, clears and destroys the WebView before
     * the base class tears down. Both fields are nulled, so onKeyDown later sees the WebView gone.
     */
    @Override
    public void onDestroy() {
        if(locationClient!=null){
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
            locationClient=null;
        }
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is offered to the page first through phoneBackButtonListener(). The result
        // arrives JSON-encoded, so "false" means the page declined and "null" means it returned
        // nothing, such as when the function is not defined; both fall back to onBackPressed. The
        // key is consumed at once while the page decides.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.evaluateJavascript("javascript:phoneBackButtonListener()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String jsValue = (String) value;
                    Logger.i(TAG, "onReceiveValue value : " + jsValue);
                    if ("false".equals(jsValue) || "null".equals(jsValue)) {
                        onBackPressed();
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
