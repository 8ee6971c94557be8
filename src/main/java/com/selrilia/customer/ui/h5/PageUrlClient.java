/*
 * Stores each page's URL in a volatile field as loading starts, so a reader on another thread sees
 * the latest value without locking.
 */
package com.selrilia.customer.ui.h5;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Description : H5 页面的 WebViewClient，记下当前页面的地址，JS 桥据此只把登录信息交给应用自己的页面.
 */
public class PageUrlClient extends WebViewClient {

    /**
     * 当前页面的地址，在主线程写入，JS 桥在后台线程读取.
     */
    public volatile String pageUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageUrl = url;
        super.onPageStarted(view, url, favicon);
    }
}
