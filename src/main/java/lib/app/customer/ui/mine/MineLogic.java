/*
 * UI logic for the mine page. BannerClickHandler takes a tapped BannerData and starts H5Activity
 * through the fragment, passing the banner's url as the web_url extra.
 */
package lib.app.customer.ui.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.selrilia.customer.bean.BannerData;
import com.selrilia.customer.ui.h5.H5Activity;
import com.selrilia.customer.ui.view.AdBanner;

import app.main.common.util.Logger;

/**
 * 我的/提醒页的界面逻辑
 */
public class MineLogic {

    /**
     * 广告栏点击: 打开广告的 H5 页面
     */
    public static class BannerClickHandler implements AdBanner.AdClickListener {

        public final Fragment fragment;

        public BannerClickHandler(Fragment fragment) {
            this.fragment = fragment;
        }

        public void click(BannerData data) {
            Logger.d("customer_BannerClick", "click url = " + data.getUrl());
            // fragment.getContext() returns null once the fragment is detached, so this handler
            // expects to run while the fragment is attached.
            Intent intent = new Intent(fragment.getContext(), H5Activity.class);
            intent.putExtra("web_url", data.getUrl());
            fragment.startActivity(intent);
        }
    }
}
