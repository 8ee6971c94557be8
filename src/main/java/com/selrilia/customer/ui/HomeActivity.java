/*
 * Hosts the bottom tabs as fragments that are all added once and then switched with show/hide, so
 * hidden ones stay attached. init builds them with createFragment, hides tabs that get none, adds
 * them in one synchronous transaction and selects the start tab, which is TAB_MINE when the intent
 * comes from registration. selectTab tracks currentTab and shownTabs so that reselecting or
 * revisiting a tab sends it FRAGMENT_TO_TOP. init also gates file and push setup on the stored
 * privacy consent and starts a version check whose result handleStateMessage turns into the update
 * dialog.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selrilia.baselib.bean.VersionData;
import com.selrilia.customer.R;
import com.umeng.message.PushAgent;

import app.listener.HomeEmptyCallback;
import app.listener.PrivacyAgreeListener;
import app.listener.PrivacyDisagreeListener;
import app.listener.UpdateDialogConfirmListener;
import app.listener.UpdateDialogOptionalConfirmListener;
import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.ToastUtil;
import app.main.customer.util.FileUtils;
import app.mine.MineFragment;
import app.permission.PermissionBaseActivity;
import app.update.UpdateAction;
import base.ui.BaseLogicFragment;
import lib.common.util.AppUtil;

/**
 * Description : 主界面: 底部标签(首页、订单、消息、我的)用 show/hide 切换碎片; 隐私协议确认; 启动时检查版本更新.
 */
public class HomeActivity extends PermissionBaseActivity {

    /** 标签序号, 与底部标签的顺序一致 */
    public static final int TAB_H5 = 0;
    public static final int TAB_ORDER = 1;
    public static final int TAB_NOTICE = 2;
    public static final int TAB_MINE = 3;

    /** 注册完成后进入主界面时的 data */
    public static final String DATA_CUSTOMER_REGISTER = "customer_register";

    /** 本应用的版本 */
    public static final String APP_VERSION = "1.4.0";

    /** 碎片回到顶部(刷新) */
    public static final int FRAGMENT_TO_TOP = 101007;

    /**
     * When this is null, init skips the version check.
     */
    public UpdateAction updateManager;

    /**
     * Indexed by the TAB_ constants, parallel to tabViews. A null slot means that tab is hidden
     * and selectTab ignores it.
     */
    public final Fragment[] fragments = new Fragment[4];

    public TextView[] tabViews;

    /**
     * -1 means no tab has been selected yet, so selectTab has nothing to hide.
     */
    public int currentTab = -1;

    /** 已显示过的标签: 首次显示时碎片刚加载过, 不再刷新 */
    public final boolean[] shownTabs = new boolean[4];

    /**
     * 创建标签页的碎片, 返回 null 的标签不显示.
     * 每个标签的碎片在这里加一行 "case TAB_XXX: return new XxxFragment(...);".
     */
    public Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_H5: return new app.h5.ui.H5Fragment("https://portal.example/oacust/index.html");
            case TAB_ORDER: return new app.core.main.ui.mine.OrderFragment();
            case TAB_NOTICE: return new app.mine.NoticeFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initLogics() {
        updateManager = (UpdateAction) getLogicByInterfaceClass(UpdateAction.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 标签碎片由 init 重新创建并加入, 不恢复重建前的碎片
        super.onCreate(null);
    }

    @Override
    public void init() {
        // Order must match the TAB_ constants, because the loop uses the array index as the tab
        // number.
        tabViews = new TextView[]{findViewById(R.id.tab_h5), findViewById(R.id.tab_order),
                findViewById(R.id.tab_notice), findViewById(R.id.tab_mine)};
        int firstTab = -1;
        // Records the first tab with a fragment as the default start. For example, if TAB_H5
        // returned null, firstTab would be 1 and the H5 tab view would be gone with no click
        // listener.
        for (int i = 0; i < tabViews.length; i++) {
            fragments[i] = createFragment(i);
            if (fragments[i] == null) {
                tabViews[i].setVisibility(View.GONE);
                continue;
            }
            if (firstTab < 0) {
                firstTab = i;
            }
            final int tab = i;
            tabViews[i].setOnClickListener(v -> selectTab(tab));
        }
        // 四个标签的碎片在启动时都加入, 只显示起始标签: 各碎片启动时的查询结果(供应商资料等)彼此要用
        int startTab = isFromRegister(getIntent()) ? TAB_MINE : firstTab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                transaction.add(R.id.home_content, fragments[i], String.valueOf(i));
                if (i != startTab) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // commitNow applies the adds synchronously, so the transaction in selectTab can hide and
        // show these fragments immediately.
        transaction.commitNow();
        // currentTab is still -1 here, so this call only colours the start tab and marks it shown,
        // without sending FRAGMENT_TO_TOP.
        selectTab(startTab);
        // 资料尚未提交的用户先进入入驻引导
        if (AppUtil.getVerifyStatus(this) == 0) {
            startActivity(new Intent(this, WelcomeRegisterActivity.class));
        }

        // File utilities and push start only once the stored consent flag is true. Otherwise the
        // privacy dialog is shown and neither is initialised here.
        if (AppUtil.getBoolean(getApplicationContext(), "agree_privacy_agreement")) {
            FileUtils.init(getApplicationContext());
            PushAgent.getInstance(getApplicationContext()).onAppStart();
        } else {
            showPrivacyDialog();
        }

        if (updateManager != null) {
            updateManager.checkVersion(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. Only a registration intent
        // changes the tab; any other intent leaves the current one.
        setIntent(intent);
        if (isFromRegister(intent)) {
            selectTab(TAB_MINE);
        }
    }

    private static boolean isFromRegister(Intent intent) {
        return DATA_CUSTOMER_REGISTER.equals(intent.getStringExtra("data"));
    }

    /**
     * 显示标签页; 已显示的标签再次点击或切回时, 通知碎片回到顶部并刷新.
     */
    public void selectTab(int tab) {
        // Precondition: tab is below 4, since fragments is indexed directly. -1 and empty slots
        // are ignored.
        if (tab < 0 || fragments[tab] == null) {
            return;
        }
        Fragment fragment = fragments[tab];
        // Trace from startup with tab 0 shown. Tapping tab 1 hides 0, gives it the auxiliary
        // colour, shows 1 and returns, because 1 was never shown. Tapping 1 again skips this block
        // and sends FRAGMENT_TO_TOP. Going back to 0 shows it and, since shownTabs[0] is true,
        // falls through to send FRAGMENT_TO_TOP.
        if (tab != currentTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentTab >= 0) {
                transaction.hide(fragments[currentTab]);
                tabViews[currentTab].setTextColor(getResources().getColor(R.color.auxiliary));
            }
            transaction.show(fragment).commitNow();
            tabViews[tab].setTextColor(getResources().getColor(R.color.colorTheme));
            currentTab = tab;
            if (!shownTabs[tab]) {
                shownTabs[tab] = true;
                return;
            }
        }
        if (fragment instanceof BaseLogicFragment) {
            Message msg = Message.obtain();
            msg.what = FRAGMENT_TO_TOP;
            ((BaseLogicFragment) fragment).onMessage(msg);
        }
    }

    public final void showPrivacyDialog() {
        DialogBuilder builder = new DialogBuilder(this, R.style.QhAlertDialogStyle);
        builder.setMode(5);
        builder.addButton(R.string.privacy_agree, new PrivacyAgreeListener(this));
        builder.addButton(R.string.privacy_disagree, new PrivacyDisagreeListener(this));
        builder.setMessage(getString(R.string.privacy_dialog_message));
        builder.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, getResources().getDimensionPixelSize(R.dimen.dimen_48_dp));
        builder.show(false);
    }

    public final void showUpdateDialog(VersionData data) {
        DialogBuilder builder = new DialogBuilder(this, R.style.QhAlertDialogStyle);
        builder.setMode(5);
        // A forced update adds only the confirm button. Otherwise both an optional confirm button
        // and a later button are added.
        if (data.getForceUpdate() == 1) {
            builder.addButton(R.string.update_now, new UpdateDialogConfirmListener(this, data));
        } else {
            builder.addButton(R.string.update_now, new UpdateDialogOptionalConfirmListener(this, data));
            builder.addButton(R.string.update_later, new HomeEmptyCallback(this));
        }
        // A null version name or update content is replaced with an empty string before being
        // formatted into update_dialog_message.
        builder.setMessage(getString(R.string.update_dialog_message,
                data.getVersionName() == null ? "" : data.getVersionName(),
                data.getUpdateContent() == null ? "" : data.getUpdateContent()));
        builder.setGravity(Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen.dimen_48_dp));
        builder.show(false);
    }

    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 版本检查结果(服务器的最新版本); 手动检查(autoCheck 为 false)由发起检查的界面(最上层界面)处理
            case 101004:
                Bundle check = (Bundle) msg.obj;
                // Also requires the bundle's "data" to be a VersionData; anything else, null
                // included, shows nothing.
                if ((check.getBoolean("autoCheck") || getTopActivity() == this) && check.getSerializable("data") instanceof VersionData) {
                    VersionData data = (VersionData) check.getSerializable("data");
                    // Compared by string equality with APP_VERSION, so any other version name,
                    // including an older one or null, opens the dialog. A forced update opens it
                    // even when the name is equal.
                    if (data.getForceUpdate() == 1 || !APP_VERSION.equals(data.getVersionName())) {
                        showUpdateDialog(data);
                    } else if (!check.getBoolean("autoCheck")) {
                        ToastUtil.show(this, R.string.update_is_latest);
                    }
                }
                break;
            // 下载进度
            case 101005:
                // Progress is drawn only while this activity is on top. The bundle carries
                // forceUpdate and an int progress.
                if (getTopActivity() == this) {
                    Bundle progress = (Bundle) msg.obj;
                    showDownloadProgress(progress.getBoolean("forceUpdate"), progress.getInt("progress"));
                }
                break;
            default:
                break;
        }
    }
}
