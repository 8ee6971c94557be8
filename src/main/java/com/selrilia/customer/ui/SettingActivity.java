/*
 * Settings screen whose four rows open the change-phone page, open the about page, unbind WeChat,
 * or ask to confirm logout. The last two go through the CustomerView logic resolved in initLogics,
 * and their outcomes come back later as state messages. handleStateMessage turns the unbind
 * outcomes into toasts. initLogics must have run before any row is clicked, because the click
 * handler calls accountLogic directly.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.customer.view.CustomerView;
import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;

/**
 * 设置: 更换手机号, 关于我们, 解绑微信, 退出登录
 */
public class SettingActivity extends PermissionBaseActivity {

    private static final String TAG = "SettingActivity";

    /**
     * Account logic looked up by interface in initLogics. Unbind and logout both go through it,
     * and their results arrive in handleStateMessage rather than as return values.
     */
    public CustomerView accountLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initLogics() {
        accountLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.mine_setting);
        actionBar.setOnLeftClickBack(this);

        findViewById(R.id.rl_change_phone).setOnClickListener(clickListener);
        findViewById(R.id.rl_about).setOnClickListener(clickListener);
        findViewById(R.id.rl_unbind_wechat).setOnClickListener(clickListener);
        findViewById(R.id.btn_logout).setOnClickListener(clickListener);
    }

    /**
     * One listener serves all four rows and branches on the clicked view's id, so adding a row
     * needs both a registration in init and a branch here.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_change_phone) {
                startActivity(new Intent(SettingActivity.this, ChangePhoneActivity.class));
            } else if (v.getId() == R.id.rl_about) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            } else if (v.getId() == R.id.rl_unbind_wechat) {
                Logger.info(TAG, "unbind wechat.");
                accountLogic.unbindWeChat();
            } else if (v.getId() == R.id.btn_logout) {
                // 确认后退出登录, 201003 由界面基类带回登录页
                DialogBuilder builder = new DialogBuilder(SettingActivity.this, R.style.CommonDialog);
                builder.setMessage(getString(R.string.exit_message));
                // Cancel has no listener, so it only closes the dialog; logout runs only from the
                // OK callback.
                builder.addButton(R.string.button_cancel, null);
                builder.addButton(R.string.button_ok, (DialogBuilder.ConfirmListener) () -> {
                    Logger.info(TAG, "logout.");
                    accountLogic.logout();
                });
                builder.show(true);
            }
        }
    };

    @Override
    public void handleStateMessage(Message msg) {
        // 201016 shows the fixed unbind-success text. 201017 prefers the message string carried in
        // obj and falls back to the generic failure text when obj is null. Any other code is
        // ignored here.
        switch (msg.what) {
            case 201016:
                ToastUtil.show(this, R.string.unbind_wechat_success);
                break;
            case 201017:
                if (msg.obj != null) {
                    ToastUtil.show(this, (String) msg.obj, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(this, R.string.tip_operate_fail);
                }
                break;
            default:
                break;
        }
    }
}
