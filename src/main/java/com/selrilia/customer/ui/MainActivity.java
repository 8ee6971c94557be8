/*
 * Routes app launch without showing a layout of its own. onCreate opens HomeActivity when the
 * stored is_auto_login flag is true and LoginActivity otherwise, then finishes.
 * allPermissionsGranted repeats the same choice whatever isGranted holds.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.permission.PermissionBaseActivity;

import app.core.common.data.prefs.factory.AppComponents;
import app.main.common.util.Logger;

public class MainActivity extends PermissionBaseActivity {
    private static final String TAG = "MainActivity";

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Paired with getLayoutId returning -1; this activity has no layout of its own.
     */
    @Override
    public boolean needSetContentView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public boolean needSetSystemUiVisibility() {
        return true;
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Launcher 点击已经启动了的 APP，不需要重新启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (AppComponents.getStore(this).getBoolean("is_auto_login")) {
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            finish();
        } else {
            // 未登录情况
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void allPermissionsGranted(final boolean isGranted) {
        // isGranted is not read, so a denied permission still leads to Home or Login.
        if (AppComponents.getStore(this).getBoolean("is_auto_login")) {
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            finish();
        } else {
            // 未登录情况
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    }
}
