/*
 * Shows the activity_info_in_review layout: the base activity gets its layout id from getLayoutId,
 * the false flag declines system UI visibility setup, and init styles the layout's action bar.
 */
package com.selrilia.customer.ui;

import android.os.Bundle;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.permission.PermissionBaseActivity;

public class InfoInReviewActivity extends PermissionBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_in_review;
    }
    @Override
    public boolean needSetSystemUiVisibility() {
        return false;
    }
    @Override
    public void init() {
        // If the layout lacks R.id.actionbar, findViewById returns null and these setters throw.
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setOnLeftClickBack(this);
        actionBar.setTitleBarBgColor(this.getResources().getColor(R.color.color_F7F7F7));
        actionBar.setLeftWithIcon(R.mipmap.icon_back_black);
    }

}
