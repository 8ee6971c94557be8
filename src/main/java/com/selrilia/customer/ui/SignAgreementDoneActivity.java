/*
 * Confirmation screen shown after an agreement is signed. In init it sets the action bar title and
 * back action, and the done button closes the screen.
 */
package com.selrilia.customer.ui;

import android.os.Bundle;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.main.common.util.Logger;
import app.permission.PermissionBaseActivity;

/**
 * 协议签署成功.
 */
public class SignAgreementDoneActivity extends PermissionBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_agreement_done;
    }

    /**
     * Only calls the superclass, so all view setup stays in init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Logger.d("SignAgreementDoneActivity", "init()");
        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.sign_agreement);
        common.setOnLeftClickBack(this);
        // finish() closes the screen without calling setResult, so the previous screen gets the
        // default canceled result.
        findViewById(R.id.btn_sign_done).setOnClickListener(v -> finish());
    }
}
