/*
 * Stores the application in AppHolder before building AppComponent from that holder and handing it
 * to ApiClient.
 */
package app.customer;

import android.app.Application;

import app.common.net.http.ApiClient;

/**
 * @Description: app入口, 初始化基础信息持有者与网络层
 */
public class CustomerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getInstance().application = this;
        ApiClient.init(new AppComponent(AppHolder.getInstance()));
    }
}
