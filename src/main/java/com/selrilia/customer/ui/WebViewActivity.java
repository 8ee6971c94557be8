/*
 * Shows a web page whose address comes from the launching Intent, with a progress bar that follows
 * page loading. init reads the extras, sets up the WebView and, for web type 2, turns on pinch
 * zoom. ProgressChromeClient keeps the highest load percentage in progress and sends REFRESH,
 * which handleStateMessage turns into a bar animation. The Back key steps back through page
 * history before leaving. onDestroy releases the WebView and, for web type 2 only, deletes the
 * file named by the "data" extra.
 */
package com.selrilia.customer.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.permission.PermissionBaseActivity;

import app.main.common.util.Logger;

import java.io.File;

public class WebViewActivity extends PermissionBaseActivity {

    private static final String TAG = "customer_WebViewActivity";
    /**
     * Message code sent by ProgressChromeClient and handled in handleStateMessage.
     */
    private static final int REFRESH = 1;

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Highest load percentage seen so far, kept between 0 and 100. The Chrome client writes it and
     * handleStateMessage reads it.
     */
    public int progress;
    /**
     * Read from the "web_type" extra, and -1 when that extra is absent. Values 1 and 2 set the
     * register title; only 2 adds zoom and file cleanup.
     */
    public int webType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void handleStateMessage(Message message) {
        switch (message.what) {
            case REFRESH:
                // Animates from the bar's current value to progress over one second with easing,
                // e.g. from 30 to 70.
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
        String url;
        // Missing extras give null or -1 rather than throwing. Only an exception here finishes the
        // activity, before any view is set up.
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("web_url");
            webType = intent.getIntExtra("web_type", -1);
            filePath = intent.getStringExtra("data");
        } catch (Exception e) {
            Logger.error(TAG, "getStringExtra failed.", e);
            finish();
            return;
        }

        ActionBarCommon actionBarCommon = findViewById(R.id.abc);
        actionBarCommon.setOnLeftClickBack(this);

        if (webType == 1 || webType == 2){
            actionBarCommon.setTitleText(R.string.welcome_register_title);
        }
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With no cache, DOM storage or database, each load is fetched anew and the page keeps no
        // local data between visits.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.setWebChromeClient(new ProgressChromeClient());
        // A default WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // An HTTPS page here may not load any HTTP resource.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (webType == 2) {
            actionBarCommon.setTitleText(R.string.welcome_register_title);
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        Logger.info(TAG, "webView loadUrl: " + url);
        webView.loadUrl(url);
        progressBar = findViewById(R.id.pb);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.info(TAG, "webView onProgressChanged: " + newProgress);
            // Only rising values are kept, so a late 40 after 60 leaves the bar at 60. Anything
            // above 100 is clamped.
            if (newProgress >= progress) {
                progress = newProgress;
            }
            if (progress > 100) {
                progress = 100;
            }
            sendEmptyMessage(REFRESH);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Path from the "data" extra. The file is deleted in onDestroy only when webType is 2.
     */
    public String filePath;

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is cleared and destroyed, then the field is set to null so it is not
            // released twice.
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (webType == 2) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    Logger.info(TAG, "webView delete: " + filePath);
                    file.delete();
                }
            }
        }
        super.onDestroy();
    }
}
