/*
 * Same setup as InfoInReviewActivity but for the activity_info_review_done layout: init hands this
 * activity to the action bar's left-click back handler and sets its background colour and back
 * icon.
 */
package com.selrilia.customer.ui;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.permission.PermissionBaseActivity;

public class InfoReviewDoneActivity extends PermissionBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_review_done;
    }
    @Override
    public boolean needSetSystemUiVisibility() {
        return false;
    }
    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setOnLeftClickBack(this);
        actionBar.setTitleBarBgColor(this.getResources().getColor(R.color.color_F7F7F7));
        actionBar.setLeftWithIcon(R.mipmap.icon_back_black);
    }
}
