/*
 * Welcome screen for a new customer, offering to start registration or to log out. Both buttons
 * share clickListener. OK opens IdCardActivity with a fresh CustomerRegister, while logout hides
 * the keyboard and asks for confirmation in a popup. Confirming logs out through registerLogic,
 * which initLogics supplies, then opens LoginActivity and finishes all activities.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.CustomerRegister;

import app.customer.view.CustomerView;
import app.permission.PermissionBaseActivity;

import core.app.base.ui.widget.dialog.popup.DialogButton;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.customer.util.FileUtils;
import app.main.common.util.Logger;

/**
 * 入驻欢迎页
 */

public class WelcomeRegisterActivity extends PermissionBaseActivity {

    /**
     * Set in initLogics and used only when logout is confirmed.
     */
    public CustomerView registerLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void handleStateMessage(Message message) {}

    /**
     * Dispatches by view id; clicks from any other view do nothing.
     */
    public View.OnClickListener clickListener = v -> {
        if (v.getId()==R.id.btn_ok){
            //注册
            Logger.info("WelcomeRegisterActivity", "btn_ok.");
            Customer register = new CustomerRegister();
            register.setProperty("1");
            Intent registerIntent = new Intent(this, IdCardActivity.class);
            // Passing the customer object as an extra needs Customer to be Serializable or
            // Parcelable; "ids" is sent as 0.
            registerIntent.putExtra("customer_register", register);
            registerIntent.putExtra("ids", 0);
            WelcomeRegisterActivity.this.startActivity(registerIntent);
        }else if (v.getId()==R.id.btn_logout){
            Logger.info("WelcomeRegisterActivity", "btn_logout.");
            //登出
            FileUtils.hideSoftInput(WelcomeRegisterActivity.this);
            final PopupDialog.Builder builder = new PopupDialog.Builder(WelcomeRegisterActivity.this);
            builder.style = PopupDialog.Style.PopUp;
            builder.title = getString(R.string.exit_message);
            // Only this Warning button carries an action; the cancel button below has none.
            builder.addButton(new DialogButton(getText(R.string.button_ok), DialogButton.Type.Warning, () -> {
                registerLogic.logout();
                Intent intent = new Intent(WelcomeRegisterActivity.this, LoginActivity.class);
                WelcomeRegisterActivity.this.startActivity(intent);
                WelcomeRegisterActivity.this.finishAllActivity("");
            }));
            builder.addButton(new DialogButton(getText(R.string.button_cancel), DialogButton.Type.Cancel));
            builder.build().show();
        }
    };

    @Override
    public void init(){
        // Both buttons route to the same listener.
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        findViewById(R.id.btn_logout).setOnClickListener(clickListener);
    }

    @Override
    public void initLogics(){
        registerLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
