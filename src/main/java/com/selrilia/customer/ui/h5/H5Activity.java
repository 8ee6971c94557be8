/*
 * Hosts an H5 page in a WebView that talks to the app through a JavaScript bridge named "android",
 * gets positions from AMap assisted location, and can upload photos through the page's file input.
 * init sizes a top spacer to the status bar, loads "web_url", starts assisted location, then asks
 * for location permission with pendingAction set to 2. For a file request, H5ChromeClient stores
 * the WebView callback and sets pendingAction to 0 (camera) or 1 (gallery) before asking
 * permission. allPermissionsGranted then launches the picker, and onActivityResult hands the
 * chosen path to uploadFile, which compresses it on a task and answers with a FileProvider URI.
 * The paths that end a request answer fileCallback, with null on cancel or failure, and then clear
 * it.
 */
package com.selrilia.customer.ui.h5;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.selrilia.customer.R;
import com.selrilia.customer.ui.LoginActivity;

import app.AppConfig;
import app.customer.view.NoticeView;
import app.permission.PermissionBaseActivity;

import base.util.HeaderProvider;
import app.module.customer.util.PhotoPicker;
import app.main.customer.util.FileUtils;
import app.customer.common.async.task.Task;
import app.main.common.util.Logger;

import java.io.File;
import java.util.Map;

public class H5Activity extends PermissionBaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public int progress;
    /**
     * Created in init and stopped and released in onDestroy.
     */
    public AMapLocationClient locationClient;
    public NoticeView h5Logic;
    /**
     * Created on the first file request and reused by later ones.
     */
    public PhotoPicker imageHelper;
    /**
     * What the next permission result is for: -1 nothing, 0 camera, 1 gallery, 2 the startup
     * location request. A file request overwrites 2, so after it a denial no longer finishes the
     * activity.
     */
    public int pendingAction = -1;
    /**
     * Camera output file under the app's files directory; set only when the page asks for capture.
     */
    public String photoPath;
    /**
     * Pending answer for the page's file input. WebView expects one answer per request, and null
     * reports that nothing was chosen.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * A single instance so getHeaders can read the page URL it records.
     */
    public final PageUrlClient pageClient = new PageUrlClient();

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void handleStateMessage(Message message) {
        switch (message.what) {
            case 1/*REFRESH*/:
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
                animation.setDuration(1000);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void init() {
        Resources resources = this.getResources();
        // The platform's status_bar_height dimension sizes view1, so the content below starts
        // under the status bar.
        int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        View view = findViewById(R.id.view1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        view.setLayoutParams(layoutParams);
        String url;
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("web_url");
        } catch (Exception e) {
            Logger.error("H5Activity", "getStringExtra failed.", e);
            finish();
            return;
        }

        webView = findViewById(R.id.webview);
        try {
            // Privacy consent is reported to AMap before the client is created. Any failure in
            // this block is only printed, so the page still loads without assisted location.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            locationClient = new AMapLocationClient(this);
            // Lets geolocation requests from pages in this WebView be answered by the AMap client.
            locationClient.startAssistantLocation(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Fixes text scaling at 100 percent so the system font size does not change the page
        // layout.
        webView.getSettings().setTextZoom(100);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.setWebChromeClient(new H5ChromeClient());
        webView.setWebViewClient(pageClient);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page script can call the @JavascriptInterface methods of JsInteraction as
        // window.android.
        webView.addJavascriptInterface(new JsInteraction(), "android");
        Logger.info("H5Activity", "webView loadUrl: " + url);
        webView.loadUrl(url);
        progressBar = findViewById(R.id.pb);
        // Marks the location request so that a denial finishes the activity in
        // allPermissionsGranted.
        pendingAction = 2;
        checkSelfPermission(mPermissionModelsLocation);
    }

    @Override
    public void initLogics() {
        h5Logic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }

    public class H5ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is granted only to origins that AppConfig.isAppUrl accepts. Passing false
            // for retain means the decision is not stored and the origin is asked again.
            callback.invoke(origin, AppConfig.isAppUrl(origin), false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.info("H5Activity", "webView onProgressChanged: " + newProgress);
            if (newProgress >= progress) {
                progress = newProgress;
            }
            if (progress > 100) {
                progress = 100;
            }
            sendEmptyMessage(1/*REFRESH*/);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Logger.warn("H5Activity", "openFileChooser 4");
            // An unanswered earlier request gets null first so WebView is not left waiting, then
            // the new callback replaces it.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            fileCallback = filePathCallback;
            Logger.info("H5Activity", fileChooserParams.toString());
            // A capture request goes to the camera after camera permission; any other request
            // opens the gallery after storage permission.
            if (fileChooserParams.isCaptureEnabled()) {//如果为true,则直接启动相机
                pendingAction = 0;
                if (imageHelper == null) {
                    imageHelper = new PhotoPicker(H5Activity.this, H5Activity.this);
                }
                // The same file name is used each time, so each new photo replaces the previous
                // one.
                photoPath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "tmp_" + ".jpg";
                Logger.info("H5Activity", "onShowFileChooser uri : " + photoPath);
                checkSelfPermission(mPermissionModelsCamera);
            } else {
                pendingAction = 1;
                if (imageHelper == null) {
                    imageHelper = new PhotoPicker(H5Activity.this, H5Activity.this);
                }
                checkSelfPermission(mPermissionModelsStorage);
            }
            // Returning true tells WebView the app shows the chooser and will answer
            // filePathCallback itself.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, answers null. Under
        // RESULT_OK, request 256 is the camera, 257 the gallery, and any other code also answers
        // null.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 256/*CAMERA*/:
                        Logger.info("H5Activity", "take_photo.");
                        // The camera writes to photoPath, so the file is read from there and the
                        // result Intent is ignored.
                        uploadFile(photoPath);
                        break;
                    case 257/*GALLERY*/:
                        Logger.info("H5Activity", "album_pick.");
                        if (data == null || data.getData() == null) {
                            Logger.info("H5Activity", "data.getData()==null.");
                            if (fileCallback != null) {
                                fileCallback.onReceiveValue(null);
                                fileCallback = null;
                            }
                        } else {
                            // FileUtils.getPath turns the gallery content Uri into a file path
                            // that uploadFile can open.
                            final String imagePath = FileUtils.getPath(this, data.getData());
                            uploadFile(imagePath);
                        }
                        break;
                    default:
                        Logger.warn("H5Activity", "none");
                        if (fileCallback == null) {
                            return;
                        }
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                        break;
                }
                break;
            default:
                Logger.warn("H5Activity", "none");
                if (fileCallback == null) {
                    return;
                }
                fileCallback.onReceiveValue(null);
                fileCallback = null;
                break;
        }
    }

    /**
     * Answers fileCallback for a local image path. An existing file is compressed on a task and
     * returned as a content URI; a missing file or a failed compression answers null.
     */
    public final void uploadFile(final String path) {
        final File file = new File(path);
        if (file.exists()) {
            Logger.info("H5Activity", "upload file exists:" + file.exists());
            FileUtils.execute(new Task() {
                @Override
                public void run() {
                    // Output goes to the same tmp file as camera photos, so for a camera photo the
                    // source and target are the same path.
                    final String savePath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "tmp_" + ".jpg";
                    File compressedFile = AppUtil.compressImage(path, savePath);
                    if (compressedFile != null) {
                        // Checked again on the task, since another file request may have answered
                        // and cleared the callback meanwhile.
                        if (fileCallback == null) {
                            return;
                        }
                        // The authority is the package name plus ".fileProvider". It must match a
                        // provider declared in the manifest, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(H5Activity.this, getPackageName() + ".fileProvider", compressedFile);
                        Uri[] uris = new Uri[]{uri};
                        fileCallback.onReceiveValue(uris);
                        fileCallback = null;
                    } else {
                        Logger.warn("H5Activity", "none");
                        if (fileCallback == null) {
                            return;
                        }
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            });
        } else {
            Logger.warn("H5Activity", "none");
            if (fileCallback == null) {
                return;
            }
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.info("H5Activity", "onBackPressed");
        // Back steps through page history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the client is released, so no updates reach a destroyed
        // WebView.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (webView != null) {
            // Loading about:blank halts the current page's scripts before destroy.
            // clearCache(true) also removes the disk cache.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            // The Back key is consumed at once and the page's phoneBackButtonListener decides. A
            // result of "false", or "null" when the function is missing or returns nothing, falls
            // back to onBackPressed; any other value, e.g. "true", means the page handled it.
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                webView.evaluateJavascript("javascript:phoneBackButtonListener()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        String back = (String) value;
                        Logger.info("H5Activity", "onReceiveValue value : " + back);
                        if ("false".equals(back) || "null".equals(back)) {
                            onBackPressed();
                        }
                    }
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebView calls these bridge methods on a background thread rather than the UI thread.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void tokenExpire() {
            Logger.info("H5Activity", "JsInteraction tokenExpire.");
            // A session end clears login state and the privacy agreement flag, opens LoginActivity
            // and finishes all activities. The log_off_success case below follows the same steps.
            AppUtil.setLoginState(H5Activity.this, false);
            AppUtil.putBoolean(H5Activity.this, "agree_privacy_agreement", false);
            Intent intent = new Intent(H5Activity.this, LoginActivity.class);
            H5Activity.this.startActivity(intent);
            H5Activity.this.finishAllActivity("");
        }

        @JavascriptInterface
        public void h5Finish() {
            Logger.info("H5Activity", "JsInteraction h5Finish.");
            H5Activity.this.finish();
        }

        @JavascriptInterface
        public void h5CallBack(String type, String data) {
            Logger.info("H5Activity", "JsInteration h5CallBack. type=" + type + ", json=" + data);
            // Types are matched ignoring case, and unknown types do nothing. For "H5", data must
            // be a JSON object whose "url" opens in H5NewActivity.
            if ("sign_success".equalsIgnoreCase(type)) {
                h5Logic.notifySignSuccess();
            } else if ("log_off_success".equalsIgnoreCase(type)) {//注销账号成功
                AppUtil.setLoginState(H5Activity.this, false);
                AppUtil.putBoolean(H5Activity.this, "agree_privacy_agreement", false);
                Intent intent = new Intent(H5Activity.this, LoginActivity.class);
                H5Activity.this.startActivity(intent);
                H5Activity.this.finishAllActivity("");
            } else if ("H5".equalsIgnoreCase(type)) {
                JSONObject array = JSON.parseObject(data);
                String url = array.getString("url");
                Intent intent = new Intent(H5Activity.this, H5NewActivity.class);
                intent.putExtra("web_url", url);
                H5Activity.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public String getHeaders() {
            Logger.info("H5Activity", "JsInteraction getHeaders.");
            // Headers go only to pages whose current URL passes AppConfig.isAppUrl; any other page
            // gets null.
            if (!AppConfig.isAppUrl(pageClient.pageUrl)) {
                return null;
            }
            Map<String, String> headers = HeaderProvider.getInstance().getHeaders();
            String token = AppUtil.getToken(H5Activity.this);
            // Adds the login token and account to the common headers, then returns them all as one
            // JSON string.
            headers.put("Authorization", token);
            headers.put("Qhc-PId", AppUtil.getAccount(H5Activity.this));
            return JSON.toJSONString(headers);
        }
    }

    @Override
    public void allPermissionsGranted(boolean permissionFlag) {
        // On a grant, 0 with a non-blank photoPath opens the camera, 1 opens the gallery, and 2
        // needs nothing more. On a denial, 2 finishes the activity and any file request is
        // answered with null.
        if (permissionFlag) {
            if (pendingAction == 0/*TAKE_PHOTO*/ && StringUtils.isNotBlank(photoPath)) {
                imageHelper.takePhoto(this, new File(photoPath), 256/*CAMERA*/);
            } else if (pendingAction == 1/*OPEN_GALLERY*/) {
                imageHelper.pickFromAlbum(257/*GALLERY*/);
            }
        } else {
            if (pendingAction == 2) {
                finish();
            } else {
                if (fileCallback == null) {
                    return;
                }
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }
}
