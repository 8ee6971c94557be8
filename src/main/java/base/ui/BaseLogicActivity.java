/*
 * Base activity that sets up the window and layout, connects every screen to one shared logic
 * builder whose results arrive as handler messages, and keeps a static stack of live activities.
 * It also wraps a loading dialog and runtime permission requests. onCreate runs in a fixed order:
 * window flags, layout, builder creation if none exists, handler registration, initLogics, then
 * init. So init can use both views and logics. onDestroy undoes the registration and removes the
 * activity from the stack.
 */
package base.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.logic.IPresenterBuilder;
import common.util.permission.PermissionModels;

/**
 * 界面基类: 布局, 逻辑的获取与结果分发, 权限申请, 加载框, 界面栈
 */
public abstract class BaseLogicActivity extends FragmentActivity {

    private static final String LOGIN_ACTIVITY = "com.selrilia.customer.ui.LoginActivity";

    /**
     * Holds activities in creation order, added in onCreate and removed in onDestroy, so the last
     * entry that is not finishing is the top screen.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * The first activity creates it from the application context; every later activity and
     * fragment reuses it, and later activities' createLogicBuilder is not called.
     */
    protected static IPresenterBuilder builder;

    private ProgressDialog loadingDialog;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 201003: 登录失效或退出登录, 由最上层界面带回登录页
            if (msg.what == 201003 && getTopActivity() == BaseLogicActivity.this
                    && !LOGIN_ACTIVITY.equals(BaseLogicActivity.this.getClass().getName())) {
                Intent intent = new Intent();
                intent.setClassName(BaseLogicActivity.this, LOGIN_ACTIVITY);
                startActivity(intent);
                // Finishes every tracked activity whose class is not the login class, this one
                // included.
                finishAllActivity(LOGIN_ACTIVITY);
            }
            // Every message, the logout code included, still reaches the subclass.
            handleStateMessage(msg);
        }
    };

    public abstract IPresenterBuilder createLogicBuilder(Context context);

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * Return false to set the view yourself; getLayoutId is then not used here.
     */
    public boolean needSetContentView() {
        return true;
    }

    public boolean needSetSystemUiVisibility() {
        return true;
    }

    public void initLogics() {
    }

    public void handleStateMessage(Message msg) {
    }

    public void allPermissionsGranted(boolean isGranted) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        if (needSetSystemUiVisibility()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (needSetContentView()) {
            setContentView(getLayoutId());
        }
        if (builder == null) {
            builder = createLogicBuilder(getApplicationContext());
        }
        // Registered before initLogics and init, so results triggered during them already reach
        // this activity.
        builder.addHandlerToAllLogics(handler);
        initLogics();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        builder.removeHandlerToAllLogics(handler);
        // Drops pending messages, delayed ones included, so none are handled after destruction.
        handler.removeCallbacksAndMessages(null);
        // Closes the loading dialog so it is not left attached to a destroyed activity.
        closeLoading();
        activities.remove(this);
    }

    public Object getLogicByInterfaceClass(Class<?> interfaceClass) {
        return builder.getLogicByInterfaceClass(interfaceClass);
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        // Created once and reused; it cannot be cancelled with the back key, only closed through
        // closeLoading.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        // While finishing, the dialog is not shown, but its message is still updated.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 申请尚未授予的权限; 已全部授予时直接回调 allPermissionsGranted(true)
     */
    public void checkSelfPermission(PermissionModels.PermissionModel[] models) {
        List<String> missing = new ArrayList<>();
        for (PermissionModels.PermissionModel model : models) {
            if (ContextCompat.checkSelfPermission(this, model.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(model.permission);
            }
        }
        if (missing.isEmpty()) {
            allPermissionsGranted(true);
        } else {
            // All missing permissions go in one request under the first model's request code; an
            // empty models array counts as all granted, since nothing is missing.
            requestPermissions(missing.toArray(new String[0]), models[0].requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only with at least one result and all results granted; an empty result
        // array, as for an interrupted request, counts as denied, and requestCode is not checked.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        allPermissionsGranted(granted);
    }

    /**
     * 关闭除 keep 所列类名之外的全部界面
     */
    public void finishAllActivity(String... keep) {
        List<String> kept = Arrays.asList(keep);
        // Loops over a copy of the stack and compares keep against fully qualified class names;
        // with no names given, every activity is finished, this one included.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    public static Activity getTopActivity() {
        // Walks from the newest entry down and skips activities already finishing; returns null
        // when none is left.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}
