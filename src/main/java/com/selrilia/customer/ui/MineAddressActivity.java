/*
 * Shows the signed-in user's name, phone and stored yardsAddress in read-only fields. Tapping the
 * address opens LocationActivity with ids set to 2. onResume reads yardsAddress again, so a value
 * stored while away appears on return.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import lib.common.util.AppUtil;

import app.permission.PermissionBaseActivity;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

public class MineAddressActivity extends PermissionBaseActivity {
    public TextView yardsAddressText;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_address_layout;
    }

    @Override
    public void init() {
        ActionBarCommon mineAddressBar = findViewById(R.id.mine_address_bar);
        mineAddressBar.setOnLeftClickBack(this);
        mineAddressBar.setTitleText(R.string.mine_company_fence_address);

        TextView identifyIdCardText = findViewById(R.id.identify_id_card_text);
        TextView nameText = findViewById(R.id.name_value_text);
        TextView phoneText = findViewById(R.id.phone_value_text);
        yardsAddressText = findViewById(R.id.address_value_text);

        nameText.setText(AppUtil.getUserName(this));
        phoneText.setText(AppUtil.getUserPhone(this));
        // All three values are read from storage at init; onResume repeats only the address read.
        yardsAddressText.setText(AppUtil.readString(this,"yardsAddress"));
        // 点击地址进入修改(从"我的"进入)
        yardsAddressText.setOnClickListener(v -> startActivity(new Intent(this, LocationActivity.class).putExtra("ids", 2)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against the field not yet being bound when onResume runs.
        if (yardsAddressText != null){
            yardsAddressText.setText(AppUtil.readString(this,"yardsAddress"));
        }
    }
}
