/*
 * Hosts a web page in a WebView and links it to native screens. initData sizes a status bar
 * spacer, configures the WebView, registers JsBridge as the page's android object and loads url.
 * The page calls JsBridge for headers, navigation and logout, and handled native messages call
 * back into the page's newNotifyMessageArrivedListener function. WebChromeClientImpl feeds the
 * progress field into the bar through handler message 1 and starts camera or album picks for file
 * inputs. The pending uploadCallback waits until onActivityResult or uploadFile answers it with a
 * compressed image Uri or null.
 */
package app.h5.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.Supplier;
import com.selrilia.customer.ui.BankCardActivity;
import com.selrilia.customer.ui.IdCardActivity;
import com.selrilia.customer.ui.LocationActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.PersonalPhotoActivity;
import com.selrilia.customer.ui.h5.H5Activity;
import com.selrilia.customer.ui.h5.PageUrlClient;

import app.AppConfig;
import app.customer.view.CustomerView;
import app.permission.PermissionBaseActivity;
import app.permission.PermissionBaseFragment;
import app.main.customer.util.FileUtils;
import base.util.HeaderProvider;
import app.module.customer.util.PhotoPicker;
import lib.common.util.AppUtil;
import app.main.common.util.Logger;
import app.customer.common.async.task.Task;

import java.io.File;
import java.util.Map;

public class H5Fragment extends PermissionBaseFragment {

    private static final String TAG = "H5Fragment";

    /**
     * Start address, loaded once at the end of the WebView setup in initData.
     */
    public String url;
    public WebView webView;
    public View rootView;
    /**
     * Highest load progress reported so far, kept within 0..100 by onProgressChanged;
     * handleMessage animates the bar towards it.
     */
    public int progress;
    public ProgressBar progressBar;
    public PhotoPicker photoPicker;
    /**
     * Target file of the latest camera capture, read back by onActivityResult for request code
     * 256.
     */
    public String photoPath;
    public Context context;
    public AMapLocationClient locationClient;
    /**
     * File chooser callback from the page that still awaits an answer; at most one is held, and
     * every path that answers it sets it back to null so it is not invoked twice.
     */
    public ValueCallback<Uri[]> uploadCallback = null;
    /**
     * Its pageUrl is what getHeaders checks before handing out the token.
     */
    public final PageUrlClient pageClient = new PageUrlClient();
    public CustomerView supplierPresenter;
    /**
     * Null until a supplier result arrives as message 301019; supplier_reject calls from the page
     * depend on it.
     */
    public Customer customer;

    public H5Fragment(String url) {
        this.url = url;
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_h5; }

    @Override
    public void initPresenter() {
        supplierPresenter = (CustomerView) getPresenter(CustomerView.class);
    }

    @Override
    public void handleOtherMessage(Message msg) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 comes from onProgressChanged; every other handled code ends by calling the
        // page's newNotifyMessageArrivedListener function.
        switch (msg.what) {
            case 1:
                // Given a single value, ofInt animates from the bar's current progress to progress
                // over one second, so an update from 30 to 70 glides instead of jumping.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
                objectAnimator.setDuration(1000);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.start();
                // The bar is hidden as soon as loading reaches 100, while that last animation is
                // still running.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case 301019:
                Logger.info(TAG, "get_current_supplier_success");
                if (msg.obj != null) {
                    Supplier rsp = (Supplier) msg.obj;
                    // Keeps the customer for later supplier_reject calls, then tells the page to
                    // refresh.
                    customer = rsp.getSupplier();
                    Logger.info(TAG, "get_current_supplier_success verifyStatus = " + customer.getVerifyStatus().intValue());

                    webView.evaluateJavascript("javascript:newNotifyMessageArrivedListener()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.info(TAG, "onReceiveValue value : " + value);
                        }
                    });

                }
                break;
            case 301005:
            case 401011:
            case 601012:
            case 601013:
                webView.evaluateJavascript("javascript:newNotifyMessageArrivedListener()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.info(TAG, "onReceiveValue value : " + value);
                    }
                });
                break;

        }
    }


    /**
     * Its annotated methods are exposed to page scripts as the android object; the WebView calls
     * them on a background thread, which is why WebView work here is posted to handler.
     */
    public class JsBridge {

        @JavascriptInterface
        public String getHeaders() {
            Logger.info(TAG, "JsInteration getHeaders.");
            // Only pages whose current URL AppConfig.isAppUrl accepts get headers; any other page
            // gets null and no token.
            if (!AppConfig.isAppUrl(pageClient.pageUrl)) {
                return null;
            }
            // The common headers are extended with the login token as Authorization and the
            // account as Qhc-PId, then serialized as one JSON object string.
            Map<String, String> headers = HeaderProvider.getInstance().getHeaders();
            String token = AppUtil.getToken(context);
            headers.put("Authorization", token);
            headers.put("Qhc-PId", AppUtil.getAccount(context));
            return JSON.toJSONString(headers);
        }

        @JavascriptInterface
        public void h5CallBack(String type, String json) {
            Logger.info(TAG, "JsInteration pageCallBack. type=" + type + ", json=" + json);
            // type is compared ignoring case and unknown types do nothing; sign_success only posts
            // a page refresh call to the main thread.
            if ("H5".equalsIgnoreCase(type)) {
                // For H5 the json must carry a url field, which opens in a new H5Activity rather
                // than in this WebView.
                JSONObject urlJson = JSON.parseObject(json);
                String url = urlJson.getString("url");
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            } else if ("supplier_reject".equalsIgnoreCase(type)) {

                if (customer != null) {


                    String rejectedReason = customer.getRejectedReason();
                    if (!TextUtils.isEmpty(rejectedReason)) {
                        Class clazz = null;
                        // The first keyword found wins, checked in this order: a reason containing
                        // both IDCARD and BANKCARD opens IdCardActivity. An empty reason does
                        // nothing, and a reason with none of the keywords only logs.
                        if (rejectedReason.contains("IDCARD")) {
                            clazz = IdCardActivity.class;
                        } else if (rejectedReason.contains("PERSONAL")) {
                            clazz = PersonalPhotoActivity.class;
                        } else if (rejectedReason.contains("BANKCARD")) {
                            clazz = BankCardActivity.class;
                        } else if (rejectedReason.contains("LOCATION")) {
                            clazz = LocationActivity.class;
                        } else {
                            Logger.info(TAG, "rejectedReason no match.");
                            return;
                        }
                        // The chosen screen receives ids set to 1 and the full reason string as
                        // modify_reason.
                        Intent intent = new Intent(getContext(), clazz);
                        intent.putExtra("ids", 1);
                        intent.putExtra("modify_reason", rejectedReason);
                        startActivity(intent);
                    }
                } else {
                    // Without customer data this call only requests it; the result arrives as
                    // message 301019, which stores customer and notifies the page, so navigation
                    // needs a later supplier_reject call.
                    supplierPresenter.getCurrentSupplier();
                }
            } else if ("sign_success".equalsIgnoreCase(type)) {
                //状态变化
                handler.post(() -> webView.evaluateJavascript("javascript:newNotifyMessageArrivedListener()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.info(TAG, "onReceiveValue value : " + value);
                    }
                }));
            }
        }

        @JavascriptInterface
        public void h5Finish() {
            Logger.info(TAG, "JsInteration h5Finish.");
            // Steps back in page history when there is any; otherwise the page stays as it is.
            handler.post(() -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            });
        }

        @JavascriptInterface
        public void tokenExpire() {
            Logger.info(TAG, "JsInteration tokenExpire.");

            // Resets the stored login state and the agree_privacy_agreement flag to false, opens
            // LoginActivity, then asks a PermissionBaseActivity host to finish all its activities.
            AppUtil.setLoginState(context, false);
            AppUtil.putBoolean(getContext(), "agree_privacy_agreement", false);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            if (getActivity() instanceof PermissionBaseActivity) {
                ((PermissionBaseActivity) getActivity()).finishAllActivity("");
            }
        }
    }

    @Override
    public void initData() {
        // Reads rootView, so initView must have stored it first; context is kept for the bridge,
        // the chooser and uploads.
        context = getContext();
        Resources resource = context.getResources();
        // The spacer takes the system status_bar_height dimension, looked up by name in the
        // android package, so page content starts below the status bar.
        int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resource.getDimensionPixelSize(resourceId);

        View h5_statusBarView = rootView.findViewById(R.id.h5_status_bar);
        LinearLayout.LayoutParams statusBarLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        h5_statusBarView.setLayoutParams(statusBarLayout);

        webView = rootView.findViewById(R.id.web_view);
        try {
            // The privacy show and agree flags are set before the client is built, and assisted
            // location is started for this WebView; any exception is only printed, so the page
            // still loads without it.
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);
            locationClient = new AMapLocationClient(getContext());
            locationClient.startAssistantLocation(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // A text zoom of 100 keeps page fonts at their own size instead of following the system
        // font scale.
        webSettings.setTextZoom(100);

        webView.clearHistory();
        // No HTTP cache, DOM storage or database is used, so each load fetches fresh content and
        // page scripts get no persistent local storage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);

        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(pageClient);

        // HTTPS pages may not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Registered before loadUrl so the first page already sees the android object.
        webView.addJavascriptInterface(new JsBridge(), "android");
        Logger.info(TAG, "webView loadUrl: " + url);

        webView.loadUrl(url);

        progressBar = rootView.findViewById(R.id.h5_progressBar);
    }

    public class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only to origins AppConfig.isAppUrl accepts, without retaining the
            // decision, so later requests prompt again.
            callback.invoke(origin, AppConfig.isAppUrl(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.info(TAG, "webView onProgressChanged: " + newProgress);
            // Progress only moves forward and is capped: reports of 10, 70 and 40 leave it at 70,
            // and a report of 120 stores 100.
            if (newProgress >= progress) {
                progress = newProgress;
            }
            if (progress > 100) {
                progress = 100;
            }
            // Skipped while handler is null; otherwise message 1 starts the bar animation in
            // handleMessage.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            Logger.warn(TAG, "openFileChooser 4");

            // A still pending callback from an earlier chooser is answered with null first, since
            // each callback must be invoked once before the page can use its file input again.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            uploadCallback = filePathCallback;

            // Capture-enabled inputs go to the camera and all others to the album; the result
            // returns to onActivityResult under request code 256 or 257.
            Logger.info(TAG, fileChooserParams.toString());
            //Camera
            if (fileChooserParams.isCaptureEnabled()) {
                if (photoPicker == null) {
                    photoPicker = new PhotoPicker(context, getActivity());
                }
                final String fileName = "tmp_";
                // The photo goes to tmp_.jpg in the app's internal files directory, so each
                // capture overwrites the previous one.
                photoPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + fileName + ".jpg";
                Logger.info(TAG, "onShowFileChooser uri : " + photoPath);
                photoPicker.takePhoto(getActivity(), new File(photoPath), 256);

            } else {  //Select from gallery
                if (photoPicker == null) {
                    photoPicker = new PhotoPicker(context, getActivity());
                }
                photoPicker.pickFromAlbum(257);
            }
            // Returning true tells the WebView the app shows its own chooser and will answer
            // uploadCallback.
            return true;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any outcome other than a usable image answers the pending callback with null and clears
        // it, so a cancel still releases the page's file input.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 256://拍摄
                    Logger.info(TAG, "take_photo.");
                    uploadFile(photoPath);
                    break;
                case 257://多选
                    Logger.info(TAG, "album_pick.");
                    // An album result without a data Uri counts as no selection.
                    if (data == null || data.getData() == null) {
                        Logger.info(TAG, "data.getData()==null.");
                        if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(null);
                            uploadCallback = null;
                        }
                    } else {
                        // The picked Uri is turned into a file path before uploadFile reads it.
                        uploadFile(FileUtils.getPath(context, data.getData()));
                    }
                    break;
                default:
                    Logger.warn(TAG, "none");
                    if (uploadCallback == null) {
                        return;
                    }
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                    break;
            }
        } else {
            Logger.warn(TAG, "none");
            if (uploadCallback == null) {
                return;
            }
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * An existing file is compressed into tmp_.jpg in the files directory by a Task run through
     * FileUtils.execute and handed to the page as a FileProvider Uri with authority
     * packageName.fileProvider; a missing file or failed compression answers null, and a callback
     * already cleared drops the result.
     */
    public final void uploadFile(final String path) {
        File file = new File(path);
        if (file.exists()) {
            Logger.info(TAG, "upload file exists:" + file.exists());
            FileUtils.execute(new Task() {
                @Override
                public void run() {
                    final String fileName = "tmp_";
                    String newPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + fileName + ".jpg";
                    File newFile = AppUtil.compressImage(path, newPath);
                    if (newFile != null) {
                        if (uploadCallback == null) {
                            return;
                        }
                        Uri[] results = new Uri[]{FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", newFile)};
                        uploadCallback.onReceiveValue(results);
                        uploadCallback = null;
                    } else {
                        Logger.warn(TAG, "none");
                        if (uploadCallback == null) {
                            return;
                        }
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                }
            });
        } else {
            Logger.warn(TAG, "none");
            if (uploadCallback == null) {
                return;
            }
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    //记录下rootView
    @Override
    public void initView(View rView) {
        rootView = rView;
    }

    //onDestroy中释放webView以及定位客户端的资源
    @Override
    public void onDestroy() {
        // The location client is stopped and destroyed before the WebView, and both fields are set
        // to null so nothing uses them afterwards.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
            locationClient = null;
        }

        if (webView != null) {
            // Loading about:blank first replaces the current page and its scripts before history
            // and cache are cleared and the WebView is destroyed.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
