/*
 * Screen that shows a fixed registered successfully notice under a sign agreement title; it gives
 * PermissionBaseActivity its layout id and an init step, and loads no data of its own.
 */
package com.selrilia.customer.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.main.common.util.Logger;
import app.permission.PermissionBaseActivity;

public class AgreementNoDataSignActivity extends PermissionBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_no_data_sign;
    }

    @Override
    public void init() {
        Logger.d("AgreementNoDataSignActivity", "init()");
        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.sign_agreement);
        // Passing this activity lets the left action bar button act on it.
        common.setOnLeftClickBack(this);

        TextView textView = findViewById(R.id.tv_notice);
        // The notice comes from a string resource rather than from intent data.
        textView.setText(R.string.registered_successfully);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
